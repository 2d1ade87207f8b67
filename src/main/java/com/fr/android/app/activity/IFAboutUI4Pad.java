/*
 * Tablet about view. A white full-size container holds a 40dp title bar with a back arrow, a
 * "return" label and a centered title, followed by the shared center and bottom blocks from
 * IFAboutUI. The arrow and label are kept in fields so setOnCloseClick can wire both to one
 * listener after construction.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFDividingLine;

public class IFAboutUI4Pad extends IFAboutUI {
    private ImageView close;
    private TextView back;

    public IFAboutUI4Pad(Context context) {
        super(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(Color.WHITE);
        addView(relativeLayout);

        // Must run in the constructor, because setOnCloseClick relies on close and back being set.
        createTopLine(relativeLayout,context);
        createCenterView(relativeLayout,context);
        createBottom(relativeLayout,context);
    }

    private void createTopLine(RelativeLayout parent, Context context) {

        RelativeLayout layoutTop = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40));
        layoutTop.setLayoutParams(titleParams);
        parent.addView(layoutTop);

        close = new ImageView(context);
        // A 25x40dp arrow with 9dp top and bottom padding leaves 22dp of height for the icon.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                IFHelper.dip2px(context, 25), IFHelper.dip2px(context, 40)));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        close.setLayoutParams(layoutParams);
        close.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
        close.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));

        // 返回
        back = new TextView(context);
        // A 50x40dp label that matches the bar height.
        back.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 50),
                IFHelper.dip2px(context, 40)));
        back.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        back.setGravity(Gravity.CENTER);
        back.setTextSize(16);
        String return_string = context.getString(IFResourceUtil.getStringId(context, ("fr_return")));
        back.setText(return_string);


        //包装退出和返回的x

        LinearLayout linearLayout = new LinearLayout(context);
        // Holds the arrow and the label side by side at the bar's left edge.
        LinearLayout.LayoutParams layoutParamsTest = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParamsTest);

        linearLayout.addView(close);
        linearLayout.addView(back);

        layoutTop.addView(linearLayout);

        IFDividingLine line = new IFDividingLine(getContext());
        // A 1dp divider along the bar's bottom edge.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), 1));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(layoutParams1);
        layoutTop.addView(line);

        TextView title = new TextView(context);
        title.setText(context.getString(IFResourceUtil.getStringId(context, "fr_about")));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        // The title spans the whole bar and centers its text, so it stays centered whatever the
        // left controls' width.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(layoutParams2);

        layoutTop.addView(title);

    }

    /**
     * The same listener goes to both the arrow and the label.
     */
    public void setOnCloseClick(View.OnClickListener listener) {
        close.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }
}
