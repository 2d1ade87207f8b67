/*
 * Root container of the pad document center: a full-size RelativeLayout with a drawable background
 * and the fixed numeric id 810.
 */
package com.fr.android.app.contents;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fr.android.stable.IFResourceUtil;

/**
 * Document Center ROOT UI
 */
public class IFMainPageUI4Pad extends RelativeLayout {

    public IFMainPageUI4Pad(Context context) {
        super(context);

        // The background comes from a drawable looked up by name.
        setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "pad_background_2x"));
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // id of the root layout
        setId(810);
    }

}
