/*
 * Lays out the phone add-server screen. A 40dp title bar is at the top, and below it a full-width
 * form holds server-name and address fields. A camera SurfaceView and a ViewfinderView start
 * hidden. The surface and the form are anchored under the title through its id 1. Getters expose
 * the parts, and the button getters delegate to the title bar. The two setters only swap stored
 * references, not the views in the layout.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.app.qrscan.view.ViewfinderView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFAddServerUI4Phone extends RelativeLayout {

    private IFAddServerTitleUI4Phone titleUI;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    private LinearLayout serverMsg;
    private EditText servername;
    private EditText url;


    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public LinearLayout getServerMsg() {
        return serverMsg;
    }

    public EditText getServername() {
        return servername;
    }

    /**
     * Only the field is replaced. The EditText added in the constructor stays in the form.
     */
    public void setServername(EditText servername) {
        this.servername = servername;
    }

    public EditText getUrl() {
        return url;
    }

    public void setUrl(EditText url) {
        this.url = url;
    }


    public IFAddServerUI4Phone(Context context) {
        super(context);
        this.titleUI = new IFAddServerTitleUI4Phone(context);
        // The BELOW rules on the surface and the form refer to this id, so both depend on it
        // staying 1.
        this.titleUI.setId(1);

        this.surfaceView = new SurfaceView(context);
        this.viewfinderView = new ViewfinderView(context, null);

        this.serverMsg = new LinearLayout(context);
        this.servername = new EditText(context);
        this.url = new EditText(context);

        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context,
                40));
        // The bar is pinned to the top at full width and 40dp high, matching the title bar's 40dp
        // back and submit views.
        titleParams.addRule(ALIGN_PARENT_TOP, ~0);
        titleUI.setLayoutParams(titleParams);

        // 二维码扫描区域
        LayoutParams surfaceParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The scan surface fills the space under the title and starts GONE.
        surfaceParams.addRule(BELOW, 1);
        surfaceView.setVisibility(GONE);
        surfaceView.setLayoutParams(surfaceParams);

        LayoutParams viewfinderParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Having no position rules, the viewfinder lands at the parent's top-left when shown.
        viewfinderView.setVisibility(GONE);
        viewfinderView.setLayoutParams(viewfinderParams);


        // 服务器信息区域
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 40));
        servername.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        String name = context.getString(IFResourceUtil.getStringId(context, "fr_server_name"));
        servername.setHint(name);
        servername.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        servername.setSingleLine(true);
        // MATCH_PARENT stretches the field to the form's width, which is the screen width minus
        // 15dp on each side.
        servername.setLayoutParams(nameParams);

        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 40));
        url.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        // A 14dp gap separates the address field from the name field.
        urlParams.setMargins(0, IFHelper.dip2px(context, 14), 0, 0);
        String urlhint = context.getString(IFResourceUtil.getStringId(context, "fr_server_address"));
        url.setHint(urlhint);
        url.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        url.setSingleLine(true);
        url.setLayoutParams(urlParams);

        serverMsg.addView(servername);
        serverMsg.addView(url);

        LayoutParams serverMsgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The form spans the width less 15dp on each side and starts 109dp below the title.
        // Because it stretches, it needs no centring rule.
        serverMsgParams.setMargins(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 109), IFHelper.dip2px
                (context, 15), 0);
        serverMsg.setOrientation(LinearLayout.VERTICAL);
        serverMsgParams.addRule(BELOW, 1);

        serverMsg.setLayoutParams(serverMsgParams);

        this.addView(titleUI);
        this.addView(serverMsg);
        // Added after the form, the scan views draw over it when made visible.
        this.addView(surfaceView);
        this.addView(viewfinderView);
    }


    /**
     * Returns the title bar's submit view, so callers attach listeners without reaching into the
     * title bar.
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
