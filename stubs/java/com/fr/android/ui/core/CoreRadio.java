// Stand-in for the FineReport mobile SDK's CoreRadio (the SDK is not served by any registry): one choice row of the parameter editors, the tree's own IFParaRadio used as a single-choice row.
package com.fr.android.ui.core;

import android.content.Context;

import com.fr.android.parameter.ui.widget.IFParaRadio;

public class CoreRadio extends IFParaRadio {

    public CoreRadio(Context context) {
        super(context, false);
    }
}
