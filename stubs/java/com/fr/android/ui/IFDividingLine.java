// Stand-in for the FineReport mobile SDK's IFDividingLine (the SDK is not served by any registry): a thin grey line between items.
package com.fr.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class IFDividingLine extends View {

    public IFDividingLine(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(220, 220, 220));
    }
}
