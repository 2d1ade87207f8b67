/*
 * Builds a tablet device-list panel: a fixed-size white box centred in this layout. The box holds
 * a 44 dp bar, with a close label on the left and a title in the middle, and a list that fills the
 * rest. Callers supply rows through setListAdapter and handle the close label through
 * setOnCloseClick. The panel keeps no data of its own.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFDeviceUI4Pad extends RelativeLayout {

    /**
     * Rows come only from the adapter passed to setListAdapter; until one is set the list shows
     * nothing.
     */
    private ListView device;
    private TextView close;
    private TextView title;
    private RelativeLayout topTool;
    private LinearLayout layout;

    public IFDeviceUI4Pad(Context context) {
        super(context);
        topTool = new RelativeLayout(context);
        device = new ListView(context);
        close = new TextView(context);
        title = new TextView(context);
        layout = new LinearLayout(context);
        // Texts are looked up by resource name at run time through IFResourceUtil, not by
        // generated ids.
        close.setText(context.getString(IFResourceUtil.getStringId(context, "fr_close")));
        close.setGravity(Gravity.CENTER);
        close.setTextSize(17);
        close.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeParams.setMargins(IFHelper.dip2px(context, 15), 0, 0, 0);
        close.setLayoutParams(closeParams);
        title.setText(context.getString(IFResourceUtil.getStringId(context, "fr_device_management")));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        title.setLayoutParams(titleParams);
        // The bar is a child of the vertical LinearLayout, so it takes LinearLayout params: full
        // width and 44 dp tall.
        topTool.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));
        topTool.addView(close);
        topTool.addView(title);
        // MATCH_PARENT height inside the vertical layout lets the list take the space left under
        // the 44 dp bar.
        device.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(topTool);
        layout.addView(device);
        // The panel is 540 dp by 155*4 = 620 dp, converted to pixels. It keeps that size and stays
        // centred however large this layout is.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 540), IFHelper.dip2px(context, 155*4));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(layoutParams);
        addView(layout);
    }

    public void setListAdapter(ListAdapter adapter) {
        device.setAdapter(adapter);
    }

    /**
     * Only the close label gets this listener; the title and the bar do not respond to taps.
     */
    public void setOnCloseClick(OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
