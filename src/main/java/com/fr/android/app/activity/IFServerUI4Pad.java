/*
 * Lays out the server list as a RelativeLayout: a ListView fills the space above an optional "add
 * server" text button 44dp high, pinned to the bottom. The list has a transparent 1px divider and
 * a 20dp gap at its bottom.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFServerUI4Pad extends RelativeLayout {
    /**
     * Lets callers set the adapter and item listeners on the list.
     */
    public ListView getServerList() {
        return serverList;
    }

    private ListView serverList;
    private TextView addServer;

    /**
     * The single-argument constructor always shows the add button.
     */
    public IFServerUI4Pad(Context context) {
        this(context, true);
    }

    public IFServerUI4Pad(Context context, boolean showNewServerAddButton) {
        super(context);
        serverList = new ListView(context);
        serverList.setDividerHeight(1);
        serverList.setDivider(IFResourceUtil.getDrawableByColorId(context, "transparent"));
        addServer = new TextView(context);
        // The list's ABOVE rule refers to this id of 1 to stay above the button.
        addServer.setId(1);
        RelativeLayout.LayoutParams serverListLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        serverListLayoutParams.addRule(RelativeLayout.ABOVE, 1);
        serverListLayoutParams.setMargins(0, 0, 0, IFHelper.dip2px(context, 20));
        RelativeLayout.LayoutParams addServerLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 44));


        addServer.setText(getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_add_server")));
        addServer.setTextSize(18);
        addServer.setTextColor(IFUIConstants.CENTER_LINE_BACKGROUND);
        addServer.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        addServer.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "add_server_background"));
        addServer.setGravity(Gravity.CENTER);

        // Pins the button to the bottom edge, so the list above it takes the height that is left.
        addServerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.addView(serverList, serverListLayoutParams);
        // When the flag is false, the button is still created but never added, so it does not
        // appear.
        if(showNewServerAddButton) {
            this.addView(addServer, addServerLayoutParams);
        }
    }

    /**
     * addServer is always created by the constructor, so the listener is attached even when the
     * button is not shown.
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        if (addServer != null) {
            addServer.setOnClickListener(onAddClickListener);
        }
    }

}
