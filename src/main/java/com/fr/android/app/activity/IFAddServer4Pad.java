/*
 * Tablet version of the add-server screen, locked to landscape. It builds IFAddServerUI4Pad, hands
 * its widgets to the base-class fields, then wires the scan, edit, submit and back buttons and
 * text watchers. Submit runs IFLoginInfo.testServer with the normalized URL, and the base class
 * reports the result through mHander. On success the server name goes back to the caller and the
 * screen closes.
 */
package com.fr.android.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.qrscan.camera.CameraManager;
import com.fr.android.app.qrscan.decoding.InactivityTimer;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;

public class IFAddServer4Pad extends IFAddServer {
    private IFAddServerUI4Pad addServerUI4Pad;

    /**
     * Reads the name from the field at the moment of success and returns it under "server" with
     * the add-success result code.
     */
    @Override
    protected void onTestServerSuccess() {
        Intent intent = new Intent(this, IFServerPage4Pad.class);
        intent.putExtra("server", addServerUI4Pad.getServername().getText().toString());
        setResult(IFUIConstants.ADD_SERVER_SUCCESS_RESULT_CODE, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is forced here, and initWidgets tells CameraManager that the preview is
        // landscape to match.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        addServerUI4Pad = new IFAddServerUI4Pad(this);
        addServerUI4Pad.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        addServerUI4Pad.setBackgroundDrawable(IFResourceUtil.getDrawableById(this, "pad_background_2x"));
        this.setContentView(addServerUI4Pad);
        IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Codeinput", "codeinput"));
        // Order matters: initWidgets fills the fields that initIntentData and the widget setup
        // methods write to.
        initWidgets();
        initIntentData();
        initWidgetQrscan();
        initWidgetEdit();
        initWidgetSubmit();
        this.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both watchers recheck the submit button after every edit, so it stays disabled while
        // either field is empty.
        serverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitButtonEnabled();
            }
        });

        serverUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitButtonEnabled();
            }
        });
        // Starts without a surface, so the first scan click waits for surfaceCreated to open the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // The caller can ask for a one-time prompt to add a server by code; its button only closes
        // the prompt.
        if (getIntent().getBooleanExtra("showTip4Add", false)) {
            IFUIMessager.operation(this, IFInternationalUtil.getString(this,"fr_please_add_code"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                }
            });
        }
    }

    private void initWidgetSubmit() {
        this.submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty name or URL shows a notice, and no test is started.
                if (IFStringUtils.isEmpty(serverName.getText().toString()) || IFStringUtils.isEmpty(serverUrl.getText().toString())) {
                    IFUIMessager.info(IFAddServer4Pad.this, IFInternationalUtil.getString(IFAddServer4Pad.this, "fr_name_url_required"));
                    return;
                }
                String serverName = IFAddServer4Pad.this.serverName.getText().toString();
                String url = serverUrl.getText().toString();
                IFLoginInfo.testServer(dealUrl(url), id, serverName, mHander, IFAddServer4Pad.this);
            }
        });
    }

    private void initWidgets() {
        // CameraManager is set up before any scan click can open the camera driver.
        CameraManager.init(getApplication());
        CameraManager.isLandscape = true;
        qrscan = addServerUI4Pad.getQrscan();
        edit = addServerUI4Pad.getEdit();
        back = addServerUI4Pad.getBack();
        submit = addServerUI4Pad.getSubmit();
        serverName = addServerUI4Pad.getServername();
        serverUrl = addServerUI4Pad.getUrl();
        linearLayout = addServerUI4Pad.getServerMsg();
        viewfinderView = addServerUI4Pad.getViewfinderView();
        surfaceView = addServerUI4Pad.getSurfaceView();
    }

}
