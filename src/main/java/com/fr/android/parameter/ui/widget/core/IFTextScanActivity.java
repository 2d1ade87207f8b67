/*
 * Full-screen scan screen started by the text editor's scan icon. The camera opens only once the
 * preview surface exists: surfaceCreated sets hasSurface and calls initCamera, which opens the
 * camera driver and creates the CaptureActivityHandler that runs decoding. onPause and onDestroy
 * stop that handler and close the driver, and onResume reopens them if the surface is still alive.
 * A non-empty decode result is broadcast under "SCAN_TEXT" with a "scanResult" extra for the
 * editor's receiver, and the screen finishes. An empty result or a failed send opens a two-button
 * dialog instead.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.fr.android.app.qrscan.camera.CameraManager;
import com.fr.android.app.qrscan.decoding.CaptureActivityHandler;
import com.fr.android.app.qrscan.view.ViewfinderView;
import com.fr.android.base.ViewFinderActivity;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public class IFTextScanActivity extends ViewFinderActivity implements SurfaceHolder.Callback {

    /**
     * Created in initCamera and set to null on pause or destroy, so a later initCamera builds a
     * fresh one.
     */
    private CaptureActivityHandler handler;
    private IFTextScanUI textScanUI;

    /**
     * True between surfaceCreated and surfaceDestroyed; it tells onResume whether the camera can
     * be opened right away.
     */
    private boolean hasSurface;
    /**
     * Both stay null in this class and are passed to the handler as they are.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a usage node for this feature with the monitor.
        IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Codeinput", "Codeinput"));

        textScanUI = new IFTextScanUI(this);
        textScanUI.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        textScanUI.setBackgroundDrawable(IFResourceUtil.getDrawableById(this, "body_background"));
        setContentView(textScanUI);
        textScanUI.registerBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        hasSurface = false;
        // Hides any open soft keyboard, such as the one raised for the text editor, before the
        // camera preview appears.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(textScanUI.getSurfaceView().getWindowToken(), 0);
        }

        SurfaceHolder surfaceHolder = textScanUI.getSurfaceView().getHolder();
        // Because hasSurface was just cleared, opening the camera waits for surfaceCreated through
        // the callback registered below.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        // The landscape subclass overrides init to set the camera orientation flag.
        init();
    }

    protected void init(){
        CameraManager.init(getApplication());
        CameraManager.isLandscape = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            // If the camera fails to open, the screen closes and a camera error message is shown.
            onBackPressed();
            IFUIMessager.info(IFTextScanActivity.this, getString(IFResourceUtil.getStringId(IFTextScanActivity.this,
                    "fr_something_wrong_camera")));
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera(textScanUI.getSurfaceView().getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops the decoding handler before the driver is closed, and drops it so that
            // onResume creates a new one.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // The guard makes repeated creation callbacks open the camera only once.
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public void drawViewfinder() {
        if (textScanUI != null && textScanUI.getViewfinderView() != null) {
            textScanUI.getViewfinderView().drawViewfinder();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return textScanUI.getViewfinderView();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void handleDecode(String result) {
        // An empty result counts as a failed scan.
        if (IFStringUtils.isEmpty(result)) {
            doWhenScanError();
        } else {
            try {
                Intent intent = new Intent();
                intent.putExtra("scanResult", result);
                // The editor's scanEndReceiver, registered for "SCAN_TEXT", picks this up and
                // fills its field.
                IFBroadCastManager.sendBroadCast(this, intent, "SCAN_TEXT");

                finish();
            } catch (Exception e) {
                doWhenScanError();
            }
        }
    }

    private void doWhenScanError() {
        IFUIMessager.operation(this, "", getString(IFResourceUtil.getStringId(this, "fr_unable_identify")),
                getString(IFResourceUtil.getStringId(this, "fr_retry")), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IFUIMessager.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IFUIMessager.dismiss();
                        finish();
                    }
                });
    }

}
