/*
 * Lays out the tablet add-server screen. A 40dp title bar sits at the top, and a centred form with
 * server-name and address fields sits below it. A camera SurfaceView and a ViewfinderView are
 * built too, but both start hidden. The surface and the form are placed relative to the title
 * through its id 1, so that id ties them together. Getters expose each part, and the button
 * getters pass through to the title bar, so callers handle one object. The setters only replace
 * stored references.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.app.qrscan.view.ViewfinderView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFAddServerUI4Pad extends RelativeLayout {

    private Context context;
    private IFAddServerTitleUI4Pad titleUI;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    private LinearLayout serverMsg;
    private EditText servername;
    private EditText url;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Only the field changes. The SurfaceView added in the constructor stays in the layout, and
     * this method does not add a new view to the hierarchy.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void setViewfinderView(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    public LinearLayout getServerMsg() {
        return serverMsg;
    }

    /**
     * Like the other setters, this swaps the reference the getters return but leaves the view tree
     * unchanged.
     */
    public void setServerMsg(LinearLayout serverMsg) {
        this.serverMsg = serverMsg;
    }

    public EditText getServername() {
        return servername;
    }

    public void setServername(EditText servername) {
        this.servername = servername;
    }

    public EditText getUrl() {
        return url;
    }

    public void setUrl(EditText url) {
        this.url = url;
    }

    public IFAddServerUI4Pad(Context context) {
        super(context);

        this.context = context;
        this.titleUI = new IFAddServerTitleUI4Pad(context);
        // Id 1 is what the BELOW rules on the scan surface and the form point to. Changing it
        // without changing those rules would detach both views from the title.
        this.titleUI.setId(1);

        this.surfaceView = new SurfaceView(context);
        this.viewfinderView = new ViewfinderView(context, null);

        this.serverMsg = new LinearLayout(context);
        this.servername = new EditText(context);
        this.url = new EditText(context);

        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context,
                40));
        // A full-width 40dp bar pinned to the top. This is the height that the title bar's
        // MATCH_PARENT submit icon fills.
        titleParams.addRule(ALIGN_PARENT_TOP, ~0);
        titleUI.setLayoutParams(titleParams);

        // 二维码扫描区域
        LayoutParams surfaceParams = new LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // BELOW 1 puts the scan surface under the title and lets it fill the rest of the screen.
        // It stays GONE until a caller shows it.
        surfaceParams.addRule(BELOW, 1);
        surfaceView.setVisibility(View.GONE);
        surfaceView.setLayoutParams(surfaceParams);

        LayoutParams viewfinderParams = new LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no position rules, the viewfinder sits at the parent's top-left at its measured
        // size once it is made visible.
        viewfinderView.setVisibility(View.GONE);
        viewfinderView.setLayoutParams(viewfinderParams);


        // 服务器信息区域
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 347),
                IFHelper.dip2px(context, 40));
        servername.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        String name = context.getString(IFResourceUtil.getStringId(context, "fr_server_name"));
        servername.setHint(name);
        // The 13dp left padding moves the hint and text in from the background's edge. Single-line
        // mode keeps the field at its fixed 40dp height.
        servername.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        servername.setSingleLine(true);
        servername.setLayoutParams(nameParams);

        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 347),
                IFHelper.dip2px(context, 40));
        url.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        // A 40dp top margin separates the address field from the name field above it.
        urlParams.setMargins(0, IFHelper.dip2px(context, 40), 0, 0);
        String urlhint = context.getString(IFResourceUtil.getStringId(context, "fr_server_address"));
        url.setHint(urlhint);
        url.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        url.setSingleLine(true);
        url.setLayoutParams(urlParams);

        serverMsg.addView(servername);
        serverMsg.addView(url);

        LayoutParams serverMsgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // The form starts 109dp below the title and has 15dp side margins.
        serverMsgParams.setMargins(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 109), IFHelper.dip2px
                (context, 15), 0);
        serverMsg.setOrientation(LinearLayout.VERTICAL);
        serverMsgParams.addRule(BELOW, 1);
        // The wrap_content width works out to the fields' 347dp, and this rule centres that block
        // across wider tablet screens.
        serverMsgParams.addRule(CENTER_HORIZONTAL, ~0);
        serverMsg.setLayoutParams(serverMsgParams);

        this.addView(titleUI);
        this.addView(serverMsg);
        // The surface and viewfinder are added after the form, so when visible they draw over it.
        this.addView(surfaceView);
        this.addView(viewfinderView);

    }


    /**
     * Passes through to the title bar, so callers need no reference to it.
     */
    public ImageView getSubmit() {
        return titleUI.getSubmit();
    }


    public ImageView getQrscan() {
        return titleUI.getQrscan();
    }


    public ImageView getEdit() {
        return titleUI.getEdit();
    }


    public ImageView getBack() {
        return titleUI.getBack();
    }

}
