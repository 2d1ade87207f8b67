/*
 * Lets a user register a report server by typing a name and URL or by scanning a QR code, and
 * turns the result of a background server test into user messages. Two modes share one screen. The
 * qrscan button hides the form, shows the camera preview and starts decoding, while the edit
 * button restores the form and releases the camera through onPause. A scan is handled in
 * handleDecode, which fills both fields and clicks submit, so scanned and typed input follow the
 * same path. Subclasses assign the widget fields, create inactivityTimer, wire submit and
 * implement onTestServerSuccess; the test result arrives on mHander as a numeric code.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.qrscan.camera.CameraManager;
import com.fr.android.app.qrscan.decoding.CaptureActivityHandler;
import com.fr.android.app.qrscan.decoding.InactivityTimer;
import com.fr.android.app.qrscan.view.ViewfinderView;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.base.ViewFinderActivity;
import com.fr.android.ifbase.IFBase64;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.json.JSONObject;

public abstract class IFAddServer extends ViewFinderActivity implements SurfaceHolder.Callback {
    /**
     * Vibration length in milliseconds after a scan is decoded.
     */
    private static final long VIBRATE_DURATION = 200L;
    protected CaptureActivityHandler handler;
    protected ViewfinderView viewfinderView;
    /**
     * Decides whether a scan click opens the camera at once or leaves it to surfaceCreated once
     * the preview surface exists.
     */
    protected boolean hasSurface;
    /**
     * Together with characterSet, reset to null on each switch to scan mode and passed to every
     * new CaptureActivityHandler.
     */
    protected Vector<BarcodeFormat> decodeFormats;
    protected InactivityTimer inactivityTimer;
    protected MediaPlayer mediaPlayer;
    protected boolean playBeep;
    protected boolean vibrate;
    protected String characterSet; // 编码
    protected EditText serverName;
    protected EditText serverUrl;
    /**
     * When true the screen opens in scan mode on resume, otherwise in manual edit mode.
     */
    protected boolean addFlag;
    protected ImageView qrscan;
    protected ImageView edit;
    protected ImageView back;
    protected ImageView submit;
    protected LinearLayout linearLayout;
    protected SurfaceView surfaceView;
    /**
     * Identifier from the intent; when non-empty initIntentData looks up the stored server, and it
     * is passed to testServer on submit.
     */
    protected String id;
    /**
     * Applied to both left and right channels as a fraction of the music stream volume.
     */
    protected static final float BEEP_VOLUME = 0.10f;

    /**
     * Each of these helpers shows one localized message from a fixed resource key as an info
     * notice; mHander chooses which one to call.
     */
    public static void onTestServerCancel(Context context) {
        IFUIMessager.info(context, IFInternationalUtil.getString(context, "fr_cancel_addition"));
    }

    public static void onTestServerFail(Context context) {
        String tip = IFInternationalUtil.getString(context, "fr_internet_connection_failed");
        IFUIMessager.info(context, tip);
    }


    public static void onTestServerVersionFail(Context context) {
        IFUIMessager.info(context, IFInternationalUtil.getString(context, "fr_server_version_low"));
    }

    public static void onTestServerRepeatName(Context context) {
        String tip = IFInternationalUtil.getString(context, "fr_same_server_exists");
        IFUIMessager.info(context, tip);
    }

    public static void onTestServerNoLic(Context context) {
        String tip = IFInternationalUtil.getString(context, "fr_contact_administrator");
        IFUIMessager.info(context, tip);
    }

    /**
     * Receives the outcome of IFLoginInfo.testServer as msg.what: 0 success, 1 network failure, 2
     * unsupported server version, 3 duplicate server name, 4 the contact-administrator notice, 5
     * cancelled. Any other code is ignored.
     */
    protected Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result can arrive after the user has left, so nothing is shown or finished on an
            // activity that is already closing.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 0) {  //成功
                onTestServerSuccess();
            } else if (msg.what == 1) { // 网络连接失败
                onTestServerFail(IFAddServer.this);
            } else if (msg.what == 2) { //版本不支持
                onTestServerVersionFail(IFAddServer.this);
            } else if (msg.what == 3) {  // 重复的服务器名称
                // Switches back to the form first so the user can rename the server while the
                // notice is shown.
                edit.performClick();
                onTestServerRepeatName(IFAddServer.this);
            } else if (msg.what == 4) {
                onTestServerNoLic(IFAddServer.this);
            } else if (msg.what == 5) {
                onTestServerCancel(IFAddServer.this);
            }
        }
    };

    protected abstract void onTestServerSuccess();

    /**
     * Must run after the widget fields are assigned, since it writes into serverName and
     * serverUrl. Missing extras leave the fields empty and addFlag false.
     */
    protected void initIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        serverName.setText(intent.getStringExtra("name"));
        serverUrl.setText(intent.getStringExtra("url"));
        addFlag = intent.getBooleanExtra("addFlag", false);
        // 类型为0的服务器不可编辑
        if (id != null && id.length() > 0) {
            // With a null or empty id, or when no stored record is found, both fields stay
            // editable.
            IFLoginInfo info = IFDatabaseDealer.getServerInfo(this, id);
            if (info != null && IFComparatorUtils.equals(info.getServerType(), String.valueOf(0))) {
                serverName.setEnabled(false);
                serverUrl.setEnabled(false);
            }
        }
    }

    /**
     * Installs the switch to scan mode: it hides the keyboard, swaps the button icons, hides the
     * form and submit, shows the preview and viewfinder, then starts the camera and sets up beep
     * and vibration feedback.
     */
    protected void initWidgetQrscan() {
        qrscan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Codeinput", "codeinput"));
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Removes a keyboard left over from the form so it does not cover the preview.
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                edit.setBackgroundDrawable(null);
                edit.setImageResource(IFResourceUtil.getDrawableId(IFAddServer.this, "iocn_edit_blue"));
                qrscan.setImageResource(IFResourceUtil.getDrawableId(IFAddServer.this, "iocn_qrcode_white"));
                qrscan.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFAddServer.this, "title_menu_button_left_background"));
                linearLayout.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                viewfinderView.setVisibility(View.VISIBLE);

                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                // If the surface already exists the camera opens now; otherwise the activity
                // registers as holder callback and surfaceCreated opens the camera when the
                // surface is ready.
                if (hasSurface) {
                    initCamera(surfaceHolder);
                } else {
                    surfaceHolder.addCallback(IFAddServer.this);
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
                // Cleared on every entry to scan mode so the next CaptureActivityHandler is built
                // with null formats and character set.
                decodeFormats = null;
                characterSet = null;
                playBeep = true;
                AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Beep only in normal ringer mode; silent or vibrate mode turns the sound off
                // while vibration stays enabled.
                if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    playBeep = false;
                }
                initBeepSound();
                vibrate = true;
            }
        });
    }

    /**
     * Creates the beep player once, since later calls do nothing while mediaPlayer is non-null.
     * The raw "beep" resource is prepared asynchronously; an IOException leaves mediaPlayer null,
     * so playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(IFResourceUtil.getRawId(this, "beep"));
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken its file, offset and
                // length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Resets and releases whichever player reports that it finished playing.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    };

    /**
     * Installs the switch back to manual mode, the reverse of the scan handler. Calling onPause
     * stops the decode handler and closes the camera driver so the camera does not keep running
     * behind the form.
     */
    protected void initWidgetEdit() {
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edit.setImageResource(IFResourceUtil.getDrawableId(IFAddServer.this, "iocn_edit_white"));
                qrscan.setImageResource(IFResourceUtil.getDrawableId(IFAddServer.this, "iocn_qrcode_blue"));
                qrscan.setBackgroundDrawable(null);
                edit.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFAddServer.this, "title_menu_button_right_background"));
                linearLayout.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                viewfinderView.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                onPause();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next scan click wait for surfaceCreated rather than use a
        // destroyed surface.
        hasSurface = false;

    }

    /**
     * Opens the camera on the given surface. An IOException reports QR scanning as unsupported and
     * a RuntimeException reports a camera error; both switch back to the form. A
     * CaptureActivityHandler is created only when none exists, and onPause nulls it so each scan
     * session builds a new one.
     */
    protected void initCamera(SurfaceHolder surfaceHolder) {
        String unSupported = this.getString(IFResourceUtil.getStringId(this, "fr__QR_not_supported"));
        String wrongCamera = this.getString(IFResourceUtil.getStringId(this, "fr_wrong_camera"));
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            IFUIMessager.info(this, unSupported);
            edit.performClick();
        } catch (RuntimeException e) {
            IFUIMessager.info(IFAddServer.this, wrongCamera);
            edit.performClick();
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Takes the decoded text of a scan. It accepts a JSON object whose serverName is Base64 UTF-8
     * text and whose serverUrl is shifted as in decodServerUrl, or plain "name,url" text decoded
     * the same way. In both cases the fields are filled and submit is clicked, so the scan goes
     * through the normal test path.
     */
    @Override
    public void handleDecode(String scanResult) {
        // Restarts the inactivity countdown and gives beep and vibration feedback before any
        // checks, so even an empty result is acknowledged.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        if (IFStringUtils.isEmpty(scanResult)) {
            final String unSupported = IFAddServer.this.getString(IFResourceUtil.getStringId(this, "fr_scan_result_empty"));
            IFUIMessager.info(IFAddServer.this, unSupported);
            return;
        }
        try {
            JSONObject json = new JSONObject(scanResult);
            String servername = decodeServerName(json.optString("serverName"));
            String serverUrl = decodServerUrl(json.optString("serverUrl"));
            this.serverName.setText(servername);
            this.serverUrl.setText(serverUrl);
            submit.performClick();
        } catch (Exception e) {
            int index = scanResult.indexOf(",");
            // For "abc,xyz" the name part is "abc" and the URL part is "xyz", and each is then
            // decoded.
            if (index >= 0) {
                String servername = decodeServerName(scanResult.substring(0, index));
                String serverUrl = decodServerUrl(scanResult.substring(index + 1, scanResult.length()));
                this.serverName.setText(servername);
                this.serverUrl.setText(serverUrl);
                submit.performClick();
            } else {
                // Without a comma the result cannot be used. The dialog button dismisses it and
                // builds a fresh decode handler so scanning resumes.
                IFUIMessager.operation(IFAddServer.this, this.getString(IFResourceUtil.getStringId(this, "fr_error_scan_result")), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IFUIMessager.dismiss();
                        renewHandler();
                    }
                });
            }
        }
    }

    /**
     * Sound plays only when enabled and a player exists. A failing start is logged, and vibration
     * still runs.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                IFLogger.error("error in IFAddServer playBeepSoundAndVibrate");
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Replaces only the decode handler; the camera is still open in scan mode.
     */
    private void renewHandler() {
        handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }

    /**
     * Decodes the Base64 text and reads the bytes as UTF-8; if that charset were unavailable the
     * name becomes empty.
     */
    private String decodeServerName(String name) {
        byte[] nameBase64 = IFBase64.decode(name);
        try {
            name = new String(nameBase64, "UTF8");
        } catch (UnsupportedEncodingException e) {
            name = "";
        }
        return name;
    }

    // 偶数位字符减一, 奇数位字符加一
    private String decodServerUrl(String url) {
        // For "bb", index 0 gives 'a' and index 1 gives 'c', so the result is "ac". A null url
        // yields an empty string.
        String result = "";
        if (url != null) {
            for (int i = 0; i < url.length(); i++) {
                int a = url.charAt(i);
                if (i % 2 == 0) {
                    result += (char) (a - 1);
                } else {
                    result += (char) (a + 1);
                }
            }

        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected String dealUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.indexOf("?") > 0) {
                return url.substring(0, url.indexOf("?"));
            }
            return url;
        }
        return "http://" + url;
    }

    /**
     * Enables submit only when both fields hold at least one character.
     */
    protected void checkSubmitButtonEnabled() {
        if (serverName.getText().length() > 0 && serverUrl.getText().length() > 0) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    /**
     * Restores the starting mode on each resume: scan mode when addFlag is set, otherwise the
     * form. In form mode the edit click also runs onPause, which closes the camera.
     */
    @Override
    protected void onResume() {
        if (addFlag) {
            qrscan.performClick();
        } else {
            edit.performClick();
        }
        super.onResume();
    }

    /**
     * Stops decoding and waits for the decode handler to finish before the camera driver closes.
     * Nulling handler makes the next initCamera create a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // inactivityTimer is created by the subclasses in onCreate and must be shut down here.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

}
