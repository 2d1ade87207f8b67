// Stand-in for the FineReport mobile SDK's CameraManager (the SDK is not served by any registry): the QR scanner's camera, driven through the app's camera device stand-in (com.zxing.camera.CameraManager): preview frames go to the decode thread as messages.
package com.fr.android.app.qrscan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /**
     * The scanner screen is shown in landscape (pad).
     */
    public static boolean isLandscape = false;

    private static CameraManager cameraManager;
    private final Context context;
    private boolean focused;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        com.zxing.camera.CameraManager.get().openDriver(holder);
    }

    public void closeDriver() {
        com.zxing.camera.CameraManager.get().closeDriver();
    }

    public void startPreview() {
        focused = false;
        com.zxing.camera.CameraManager.get().startPreview();
    }

    public void stopPreview() {
        com.zxing.camera.CameraManager.get().stopPreview();
    }

    /**
     * The next preview frame goes to handler as message what (obj: the NV21 bytes, arg1/arg2:
     * width and height).
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (handler == null) {
            return;
        }
        com.zxing.camera.CameraManager.get().requestPreviewFrame(new com.zxing.camera.CameraManager.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height) {
                Message.obtain(handler, what, width, height, data).sendToTarget();
            }
        });
    }

    /**
     * The fixed-focus lens is sharp at once: the handler hears it once per preview.
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (handler == null || focused) {
            return;
        }
        focused = true;
        handler.sendEmptyMessage(what);
    }
}
