/*
 * Builds a tablet title bar in code. A back icon is pinned to the left, a submit icon to the
 * right, and a centred 240dp strip holds two equal image slots, qrscan and edit. The constructor
 * creates and places every child, so callers only fetch the four image views through the getters.
 * qrscan and edit get no image here, and the bar's own height is set by whatever layout adds it.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFAddServerTitleUI4Pad extends RelativeLayout {
    private ImageView submit;
    private ImageView qrscan;
    private ImageView edit;
    private ImageView back;
    private LinearLayout title;
    private Context context;

    public ImageView getSubmit() {
        return submit;
    }

    public ImageView getQrscan() {
        return qrscan;
    }

    public ImageView getEdit() {
        return edit;
    }

    public ImageView getBack() {
        return back;
    }

    public IFAddServerTitleUI4Pad(Context context) {
        super(context);
        this.context = context;

        title = new LinearLayout(context);
        qrscan = new ImageView(context);
        edit = new ImageView(context);
        back = new ImageView(context);
        submit = new ImageView(context);

        back.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));

        // Back is 50dp by 40dp. With 9dp of padding above and below, the icon is drawn in the
        // remaining 22dp of height.
        LayoutParams backParam = new LayoutParams(IFHelper.dip2px(context, 50), IFHelper.dip2px(context, 40));

        back.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
        // ~0 is -1, which is the value RelativeLayout reads as true for boolean rules such as
        // these.
        backParam.addRule(ALIGN_PARENT_LEFT, ~0);
        backParam.addRule(CENTER_VERTICAL, ~0);
        back.setLayoutParams(backParam);

        //  title
        title.setOrientation(LinearLayout.HORIZONTAL);

        // qrscan
        LinearLayout.LayoutParams qrscanParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 120),
                IFHelper.dip2px(context, 34));

        // qrscan and edit share this one params object, so any later change to its size resizes
        // both. At 120dp each they exactly fill the 240dp strip, and the 3dp vertical padding
        // leaves 28dp of the 34dp height for the image.
        qrscan.setLayoutParams(qrscanParams);
        qrscan.setPadding(0, IFHelper.dip2px(context, 3), 0, IFHelper.dip2px(context, 3));
        //edit
        edit.setPadding(0, IFHelper.dip2px(context, 3), 0, IFHelper.dip2px(context, 3));
        edit.setLayoutParams(qrscanParams);

        //title
        LayoutParams titleParams = new LayoutParams(IFHelper.dip2px(context, 240), IFHelper.dip2px(context, 34));
        // Centring in the parent keeps the strip midway between back and submit whatever the bar's
        // width.
        titleParams.addRule(CENTER_IN_PARENT, ~0);
        title.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "title_menu_background"));
        title.setLayoutParams(titleParams);
        title.addView(qrscan);
        title.addView(edit);
        // submit
        LayoutParams submitParam = new LayoutParams(IFHelper.dip2px(context, 50),
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Submit is 50dp wide and as tall as the bar. In a 40dp bar its 10dp top and bottom
        // padding leave 20dp for the icon, and the 10dp right margin keeps it off the edge.
        submit.setImageResource(IFResourceUtil.getDrawableId(context, "icon_only_press"));
        submit.setPadding(0, IFHelper.dip2px(context, 10), 0, IFHelper.dip2px(context, 10));
        submitParam.setMargins(0, 0, IFHelper.dip2px(context, 10), 0);
        submitParam.addRule(CENTER_VERTICAL, ~0);
        submitParam.addRule(ALIGN_PARENT_RIGHT, ~0);
        submit.setLayoutParams(submitParam);

        // Every position here comes from parent-alignment rules, not sibling ids, so the add order
        // only decides drawing order.
        this.addView(back);
        this.addView(title);
        this.addView(submit);
    }


}
