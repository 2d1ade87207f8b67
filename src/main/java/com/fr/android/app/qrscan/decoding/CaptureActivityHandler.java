/*
 * Runs the scan loop on the UI thread and keeps its state. The constructor starts a decode thread
 * and the camera preview, then asks the camera to send one preview frame to the decode thread's
 * handler under the DECODE code. Each DECODE_FAILED reply requests another frame. DECODE_SUCCEEDED
 * passes the text to the activity and stops the loop until RESTART_PREVIEW arrives. The
 * PREVIEW/SUCCESS/DONE state decides whether restarts and autofocus passes go ahead.
 * quitSynchronously must be called to stop the camera and the decode thread.
 */
package com.fr.android.app.qrscan.decoding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fr.android.app.qrscan.camera.CameraManager;
import com.fr.android.app.qrscan.view.ViewfinderResultPointCallback;
import com.fr.android.base.ViewFinderActivity;
import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final ViewFinderActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(ViewFinderActivity activity,
                                      Vector<BarcodeFormat> decodeFormats,
                                      String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // The state starts as SUCCESS so that the guard in restartPreviewAndDecode passes and the
        // first frame request is sent.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                Log.d(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                Log.d(TAG, "Got decode succeeded message");
                // Leaving PREVIEW also ends the autofocus chain, because AUTO_FOCUS only asks for
                // another pass while in PREVIEW.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    // The "result" key matches the key DecodeHandler writes into the bundle.
                    activity.handleDecode(bundle.getString("result"));
                }
                break;
            case DECODE_FAILED:
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW;
                // Each failure asks for exactly one new frame, so at most one frame is being
                // decoded at a time.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            case RETURN_SCAN_RESULT:
                Log.d(TAG, "Got return scan result message");
                // message.obj must be an Intent, or the cast throws before the result is set.
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            case LAUNCH_PRODUCT_QUERY:
                Log.d(TAG, "Got product query message");
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The viewer is opened as a separate document task, not inside this activity's
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                activity.startActivity(intent);
                break;
            case AUTO_FOCUS:
                // When one auto focus pass finishes, start another.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        // DONE makes restartPreviewAndDecode and AUTO_FOCUS do nothing from here on.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
        quit.sendToTarget();
        try {
            // This waits for the decode thread to leave its loop after QUIT. If the wait is
            // interrupted, it is ignored and the method carries on.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(DECODE_SUCCEEDED);
        // Results posted before the decode thread stopped may still be queued. Removing them keeps
        // handleDecode from running after shutdown.
        removeMessages(DECODE_FAILED);
    }

    /**
     * These message codes are shared with DecodeHandler. DECODE, DECODE_FAILED, DECODE_SUCCEEDED
     * and QUIT must keep the same values there.
     */
    private static final int AUTO_FOCUS = 0;
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int LAUNCH_PRODUCT_QUERY = 6;
    private static final int QUIT = 7;
    private static final int RESTART_PREVIEW = 8;
	private static final int RETURN_SCAN_RESULT = 9;

    /**
     * This only acts from SUCCESS. A RESTART_PREVIEW that arrives while already in PREVIEW
     * therefore does not queue a second frame request or a second autofocus chain.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

}
