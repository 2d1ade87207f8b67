/*
 * Builds a phone list row: a vertical inner layout that fills the row, centres its content
 * vertically, and holds a server name label with 15 dp left padding. The getters hand out the
 * labels for callers to fill. The setters only replace the field reference.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFListItem4Phone extends LinearLayout {
    private TextView serverName;
    private TextView url;
    private LinearLayout layout;


    public TextView getServerName() {
        return serverName;
    }

    public void setServerName(TextView serverName) {
        this.serverName = serverName;
    }

    public TextView getUrl() {
        return url;
    }

    public void setUrl(TextView url) {
        this.url = url;
    }


    public IFListItem4Phone(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        serverName = new TextView(context);
        url = new TextView(context);

        serverName.setTextSize(17);
        serverName.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        serverName.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        LinearLayout.LayoutParams serverNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name label spans the full width and takes only the height of its text.
        layout.addView(serverName, serverNameParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The unqualified LayoutParams here resolve to LinearLayout's, because this class extends
        // LinearLayout.
        layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);
    }

}
