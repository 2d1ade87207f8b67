/*
 * A LinearLayout that holds the "hud_view" layout, inflated to fill it. Every constructor runs
 * init. show attaches the view to a given parent only while it has no parent, and hide removes it
 * from the parent passed in.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.stable.IFResourceUtil;

//提示View
public class FRHudView extends LinearLayout {

    public FRHudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FRHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FRHudView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = IFResourceUtil.getLayoutId(context, "hud_view");

        // Inflated with a null root, so the layout's own root params are dropped and explicit
        // MATCH_PARENT params are set next.
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        view.setLayoutParams(linearLayoutParams);
        // The same MATCH_PARENT params are applied to this view so it fills the parent it is added
        // to.
        setLayoutParams(linearLayoutParams);
        addView(view);
    }

    public void show(ViewGroup parent) {
        // Adding a view that already has a parent throws IllegalStateException, so a second show
        // is ignored.
        if(getParent() != null) return;
        parent.addView(this);
    }

    public void hide(ViewGroup parent) {
        parent.removeView(this);
    }
}
