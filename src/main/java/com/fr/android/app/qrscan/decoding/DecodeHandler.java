/*
 * Handles messages on the decode thread's looper. A DECODE message carries a preview frame in obj,
 * with its width in arg1 and its height in arg2. The frame goes through a ZBar decoder, and the
 * outcome is posted to the activity's handler. A non-empty text becomes DECODE_SUCCEEDED, with the
 * text under "result" in a bundle. Anything else becomes DECODE_FAILED. QUIT ends the looper of
 * the current thread.
 */
package com.fr.android.app.qrscan.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dtr.zbar.build.ZBarDecoder;
import com.fr.android.base.ViewFinderActivity;
import com.fr.android.ifbase.IFStringUtils;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final MultiFormatReader multiFormatReader;
    private final ViewFinderActivity activity;

    DecodeHandler(ViewFinderActivity activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE:
                // The frame size travels in arg1 and arg2, not in the payload.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case QUIT:
                // Once the looper quits, no further DECODE messages on this thread are processed.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle, and send the result to the handler
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // A new decoder is built for every frame.
        ZBarDecoder decoder = new ZBarDecoder();
        String result = decoder.decodeRaw(data, width, height);
        // A null or empty result counts as a failure, and the capture side answers that by
        // requesting the next frame.
        if (IFStringUtils.isNotEmpty(result)) {
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            Message message = Message.obtain(activity.getHandler(), DECODE_SUCCEEDED);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), DECODE_FAILED);
            message.sendToTarget();
        }
    }

    /**
     * These values must match the codes in CaptureActivityHandler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int QUIT = 7;

}
