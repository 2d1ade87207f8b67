// Stand-in for the FineReport mobile SDK's IFViewFlipper (the SDK is not served by any registry): flips between the form and its parameter pane.
package com.fr.android.form;

import android.content.Context;
import android.widget.ViewFlipper;

public class IFViewFlipper extends ViewFlipper {

    public IFViewFlipper(Context context) {
        super(context);
    }
}
