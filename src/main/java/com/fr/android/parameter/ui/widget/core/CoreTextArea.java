/*
 * Text area editor that uses the inherited editing field, scan toolbar and value handling
 * unchanged.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;

public class CoreTextArea extends CoreTextAbstractEditor {

    public CoreTextArea(Context context, String value, String waterMark) {
        super(context, value, waterMark);
    }
}
