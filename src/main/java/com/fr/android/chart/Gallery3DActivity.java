/*
 * Shows the current chart glyphs as a full-screen 3D carousel. onCreate builds a GalleryFlow,
 * fills it through an ImageAdapter whose image size comes from the display, and registers a
 * receiver for the "close change activity" broadcast. The receiver and onDestroy share the
 * receiverRegistered flag, so the receiver is unregistered once, whichever of the two runs first.
 */
package com.fr.android.chart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;

public class Gallery3DActivity extends Activity {

    private static final int GALLERY_SPACING = 5;

    private static final double WIDTH_SCALE = 0.6;

    private static final double HEIGHT_SCALE = 0.8;

    private GalleryFlow mGalleryFlow;

    private Context mContext;

    private boolean receiverRegistered;
    /**
     * 对于关闭图表详细界面的广播
     */
    private IFBroadcastReceiver broadcastReceiver = new IFBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself and clears the flag before finishing, so onDestroy
            // does not try to unregister it a second time.
            IFBroadCastManager.unregister(Gallery3DActivity.this, this);
            receiverRegistered = false;
            ((Activity) context).finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mGalleryFlow = new GalleryFlow(mContext);
        setContentView(mGalleryFlow);
        initGallery();
        // Registration comes after the gallery is built, and the flag records it for onDestroy.
        IFBroadCastManager.register(this, "close change activity", broadcastReceiver);
        receiverRegistered = true;

    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            IFBroadCastManager.unregister(this, broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private void initGallery() {
        ImageAdapter adapter = new ImageAdapter(mContext, IFChartPainterManager.getCurrentGlyphs());
        int[] size = BitmapScaleDownUtil.getScreenDimension(getWindowManager().getDefaultDisplay());
        // Each image is 60% of the screen width and 80% of its height. On a 1080x1920 display the
        // images are 648x1536.
        adapter.createImages((int) (size[0] * WIDTH_SCALE), (int) (size[1] * HEIGHT_SCALE));
        mGalleryFlow.setSpacing(GALLERY_SPACING);
        mGalleryFlow.setAdapter(adapter);
        // 默认选择最中间
        mGalleryFlow.setSelection(Integer.MAX_VALUE / 2);
    }

}
