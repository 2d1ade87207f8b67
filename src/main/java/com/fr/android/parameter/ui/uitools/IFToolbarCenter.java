/*
 * Vertical strip with a 1dp grey divider on top and a white row below holding filter, collect and
 * share icons. Each icon has weight 1, so spare row width is split equally among the three. Each
 * icon also carries a string tag, so other code can find it with findViewWithTag. The constructor
 * must call initLayout before initButton, since the buttons are added into btnLayout. hideSubmit
 * does nothing here because this toolbar has no submit button.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

/**
 * 仅包含过滤、分享、收藏的Toolbar
 */
public class IFToolbarCenter extends LinearLayout implements IFToolBar {
    /**
     * White horizontal row under the divider that holds the three icons.
     */
    private LinearLayout btnLayout;

    /**
     * 过滤
     */
    private ImageView filter;
    /**
     * 收藏
     */
    private ImageView collect;
    /**
     * 分享
     */
    private ImageView share;

    /**
     * Order matters: initButton adds into btnLayout, which initLayout creates.
     */
    public IFToolbarCenter(Context context) {
        super(context);
        initLayout();
        initButton(context);
    }

    private void initLayout() {
        this.setOrientation(VERTICAL);
        //顶部线
        ImageView line = new ImageView(getContext());
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line.setBackgroundColor(IFUIConstants.DIVIDING_LINE_GREY);
        this.addView(line);

        btnLayout = new LinearLayout(getContext());
        btnLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        btnLayout.setBackgroundColor(Color.WHITE);
        // 12dp above and below the icons gives the row its height around the images.
        btnLayout.setPadding(0, IFHelper.dip2px(getContext(), 12),
                0, IFHelper.dip2px(getContext(), 12));
        btnLayout.setOrientation(HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(btnLayout);
    }

    private void initButton(Context context) {
        filter = new ImageView(context);
        // Weight 1 on each of the three icons splits leftover width evenly, so each gets about a
        // third of the row.
        filter.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        final int filterId = IFResourceUtil.getDrawableId(context, "icon_screen_normal");
        filter.setImageResource(filterId);
        btnLayout.addView(filter);
        // This tag is how the filter icon can be found by findViewWithTag.
        filter.setTag("filter_image_view");

        collect = new ImageView(context);
        collect.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        final int collectId = IFResourceUtil.getDrawableId(context, "icon_collect_normal");
        collect.setImageResource(collectId);
        btnLayout.addView(collect);
        collect.setTag("collection_image_view");

        share = new ImageView(context);
        share.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        final int shareId = IFResourceUtil.getDrawableId(context, "icon_at_normal");
        share.setImageResource(shareId);
        btnLayout.addView(share);
        share.setTag("share_image_view");
    }

    public void setOnFilterListener(OnClickListener listener) {
        filter.setOnClickListener(listener);
    }

    public void setOnCollectListener(OnClickListener listener) {
        collect.setOnClickListener(listener);
    }

    public void setOnShareListener(OnClickListener listener) {
        share.setOnClickListener(listener);
    }

    @Override
    public void setCollectIcon(int resId) {
        collect.setImageResource(resId);
    }

    @Override
    public void hideFilter(boolean hide) {
        if (hide) {
            filter.setVisibility(View.GONE);
        } else {
            filter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCollect() {
        // Only a VISIBLE icon is switched to GONE; one already INVISIBLE stays INVISIBLE.
        if (collect != null && collect.getVisibility() == View.VISIBLE) {
            collect.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty to satisfy IFToolBar, since this toolbar has no save or submit buttons.
     */
    @Override
    public void hideSubmit() {

    }
}
