/*
 * Builds one 44 dp row for a tablet server list. The first child is a relative layout with the
 * server name on the left and an info icon at the right edge. The second child is an 80 dp red
 * delete label that starts hidden. Callers reach the inner views through the getters to fill in
 * text and attach listeners. The setters only swap the field reference and do not change what is
 * displayed.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFListItem4Pad extends LinearLayout {
    private TextView serverName;
    private ImageView detail;
    private RelativeLayout layout;
    private TextView delete;


    public TextView getServerName() {
        return serverName;
    }

    public void setServerName(TextView serverName) {
        this.serverName = serverName;
    }

    public ImageView getDetail() {
        return detail;
    }

    public void setDetail(ImageView detail) {
        this.detail = detail;
    }

    public TextView getDelete() {
        return delete;
    }

    public void setDelete(TextView delete) {
        this.delete = delete;
    }

    public IFListItem4Pad(Context context) {
        super(context);
        // AbsListView params match what a ListView expects of its rows; the height is fixed at 44
        // dp.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT);

        layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        serverName = new TextView(context);
        serverName.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        serverName.setTextSize(18);
        serverName.setGravity(Gravity.CENTER_VERTICAL);
        detail = new ImageView(context);
        delete = new TextView(context);

        // Id 1 is the target of serverNameParams' LEFT_OF rule, so the name ends where the icon
        // begins. Changing this id means changing that rule too.
        detail.setId(1);
        detail.setImageResource(IFResourceUtil.getDrawableId(context, "icon_info_normal"));

        // The delete label starts hidden; a caller can show it through getDelete.
        delete.setVisibility(View.GONE);
        String deleteText = context.getString(IFResourceUtil.getStringId(context, "fr_delete"));
        delete.setText(deleteText);
        delete.setTextSize(19);
        delete.setBackgroundColor(Color.RED);
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams serverNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The name spans the full width but stays left of the icon, so a long name stops at the
        // icon instead of running under it.
        serverNameParams.addRule(RelativeLayout.LEFT_OF, 1);
        serverName.setLayoutParams(serverNameParams);

        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The icon is pinned to the right edge, centred vertically, with a 13 dp right margin.
        detailParams.setMargins(0,0, IFHelper.dip2px(context, 13), 0);
        detail.setLayoutParams(detailParams);

        layout.addView(serverName);
        layout.addView(detail);

        // The delete label is 80 dp wide and the full height of the row.
        delete.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 80), ViewGroup.LayoutParams.MATCH_PARENT));

        addView(layout);
        addView(delete);
    }

}
