/*
 * Title-bar layout holding three empty placeholder views. The left and right views are sized to
 * their content and pinned to the parent's edges. The center view has a fixed 500 by 50 size
 * passed through IFHelper.dip2px and is centered. The views are protected fields, so subclasses
 * can reach them, and they show nothing on their own.
 */
package com.fr.android.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fr.android.stable.IFHelper;

public class IFUITitle extends RelativeLayout {
    protected View leftView;
    protected View centerView;
    protected View rightView;

    public IFUITitle(Context context) {
        super(context);

        leftView = new View(context);
        centerView = new View(context);
        rightView = new View(context);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams centerParams = new LayoutParams(IFHelper.dip2px(context, 500), IFHelper.dip2px(context, 50));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        leftView.setLayoutParams(leftParams);
        centerView.setLayoutParams(centerParams);
        rightView.setLayoutParams(rightParams);

        // Children are added left, center, right, so later ones draw over earlier ones where they
        // overlap.
        addView(leftView);
        addView(centerView);
        addView(rightView);
    }


}
