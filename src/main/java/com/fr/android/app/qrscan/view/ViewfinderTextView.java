/*
 * A viewfinder that only replaces the caption under the frame with a string resource looked up by
 * its name at runtime.
 */
package com.fr.android.app.qrscan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fr.android.stable.IFResourceUtil;

/**
 * 条形码的View
 */
public class ViewfinderTextView extends ViewfinderView {

    public ViewfinderTextView(Context context) {
        this(context, null);
    }

    public ViewfinderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getBottomText() {
        // The resource id is resolved by name on every call, not through a generated constant.
        return getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_qrcode_barcode_in_frame"));
    }
}
