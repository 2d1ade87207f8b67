/*
 * Phone version of the add-server screen with a portrait camera preview. It builds
 * IFAddServerUI4Phone, binds its widgets to the base-class fields and wires the scan, edit, submit
 * and back buttons. Submit stores the entered name in currentServerName and starts the server
 * test. On success that stored name is returned to the caller and the screen closes with a slide
 * animation.
 */
package com.fr.android.app.activity;

import android.content.Intent;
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

public class IFAddServer4Phone extends IFAddServer {
    private IFAddServerUI4Phone addServerUI4Phone;
    /**
     * Name taken when submit was pressed, so later edits to the field do not change the name
     * returned on success.
     */
    protected String currentServerName;

    @Override
    protected void onTestServerSuccess() {
        Intent intent = new Intent();
        intent.putExtra("server", currentServerName);
        setResult(IFUIConstants.ADD_SERVER_SUCCESS_RESULT_CODE, intent);
        this.finish();
        // Applies the slide animation to the finish transition back to the caller.
        overridePendingTransition(IFResourceUtil.getAnimId(IFAddServer4Phone.this, "slide_left_in"), IFResourceUtil.getAnimId(IFAddServer4Phone.this, "slide_right_out"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addServerUI4Phone = new IFAddServerUI4Phone(this);
        addServerUI4Phone.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        addServerUI4Phone.setBackgroundDrawable(IFResourceUtil.getDrawableById(this, "body_background"));
        this.setContentView(addServerUI4Phone);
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
            }
        });
        // Starts without a surface, so the first scan click waits for surfaceCreated to open the
        // camera.
        hasSurface = false;
        // Must exist before onDestroy, which shuts it down, and before handleDecode, which resets
        // it.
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

    private void initWidgets() {
        CameraManager.init(getApplication());
        // Portrait preview: CameraManager is told that the screen is not landscape.
        CameraManager.isLandscape = false;
        qrscan = addServerUI4Phone.getQrscan();
        edit = addServerUI4Phone.getEdit();
        back = addServerUI4Phone.getBack();
        submit = addServerUI4Phone.getSubmit();
        serverName = addServerUI4Phone.getServername();
        serverUrl = addServerUI4Phone.getUrl();
        linearLayout = addServerUI4Phone.getServerMsg();
        viewfinderView = addServerUI4Phone.getViewfinderView();
        surfaceView = addServerUI4Phone.getSurfaceView();
    }

    private void initWidgetSubmit() {
        this.submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored before validation, so even a rejected submit overwrites the saved name.
                currentServerName = serverName.getText().toString();
                String url = serverUrl.getText().toString();
                // An empty name or URL shows a notice, and no test is started.
                if (IFStringUtils.isEmpty(currentServerName) || IFStringUtils.isEmpty(url)) {
                    String unSupported = IFAddServer4Phone.this.getString(IFResourceUtil.getStringId(IFAddServer4Phone.this, "fr_server_name_required"));
                    IFUIMessager.info(IFAddServer4Phone.this, unSupported);
                    return;
                }
                IFLoginInfo.testServer(dealUrl(url), id, currentServerName, mHander, IFAddServer4Phone.this);
            }
        });
    }
}
