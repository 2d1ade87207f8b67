/*
 * Builds a phone title bar in code. A back icon is pinned left, a submit icon right, and a 100dp
 * strip in the centre holds two equal image slots, qrscan and edit. The constructor sets up all
 * children and gives back and submit their images; the getters hand the views to callers, who
 * attach behaviour and fill qrscan and edit.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFAddServerTitleUI4Phone extends RelativeLayout {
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


    public IFAddServerTitleUI4Phone(Context context) {
        super(context);
        this.context = context;

        title = new LinearLayout(context);
        qrscan = new ImageView(context);
        edit = new ImageView(context);
        submit = new ImageView(context);
        back = new ImageView(context);

        submit.setImageResource(IFResourceUtil.getDrawableId(context, "icon_only_press"));
        back.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));

        // Back is 50dp by 40dp. Its 9dp vertical padding leaves 22dp of height for the icon.
        LayoutParams backParam = new LayoutParams(IFHelper.dip2px(context, 50), IFHelper.dip2px(context, 40));
        back.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
        // ~0 is -1, the value RelativeLayout treats as true for these rules.
        backParam.addRule(ALIGN_PARENT_LEFT, ~0);
        backParam.addRule(CENTER_VERTICAL, ~0);
        back.setLayoutParams(backParam);


        title.setOrientation(LinearLayout.HORIZONTAL);

        // One params object serves both slots, so resizing it resizes both. At 50dp each they fill
        // the 100dp strip exactly.
        LinearLayout.LayoutParams qrscanParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 50),
                IFHelper.dip2px(context, 30));
        qrscan.setLayoutParams(qrscanParams);

        edit.setLayoutParams(qrscanParams);

        // 6dp of padding top and bottom leaves 18dp of the 30dp slot height for each image.
        qrscan.setPadding(0, IFHelper.dip2px(context, 6), 0, IFHelper.dip2px(context, 6));
        edit.setPadding(0, IFHelper.dip2px(context, 6), 0, IFHelper.dip2px(context, 6));

        LayoutParams titleParams = new LayoutParams(IFHelper.dip2px(context, 100), IFHelper.dip2px(context, 30));
        // Centring in the parent keeps the strip between back and submit whatever the bar's width.
        titleParams.addRule(CENTER_IN_PARENT, ~0);
        title.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "title_menu_background"));
        title.setLayoutParams(titleParams);
        title.addView(qrscan);
        title.addView(edit);

        LayoutParams submitParam = new LayoutParams(IFHelper.dip2px(context, 50), IFHelper.dip2px
                (context, 40));
        // Submit is fixed at 50dp by 40dp. Its 12dp padding on every side leaves a 26dp by 16dp
        // area for the icon.
        submit.setPadding(IFHelper.dip2px(context, 12), IFHelper.dip2px(context, 12),
                IFHelper.dip2px(context, 12), IFHelper.dip2px(context, 12));
        // The 9dp right margin pulls submit in from the parent's right edge.
        submitParam.setMargins(0, 0, IFHelper.dip2px(context, 9), 0);
        submitParam.addRule(ALIGN_PARENT_RIGHT, ~0);
        submitParam.addRule(CENTER_VERTICAL, ~0);
        submit.setLayoutParams(submitParam);


        // Positions depend only on parent rules, so this add order only sets drawing order.
        this.addView(back);
        this.addView(title);
        this.addView(submit);
    }

}
