// Stand-in for the EZVIZ SDK's live view screen (not served by any registry): plays one camera through the tree's
// EZMediaPlayer / EZRealPlayerHelper / EZRealPlayer path (frames from the stand-in player: a placeholder picture),
// shows the player's messages, and stops on the button, on back and when the screen goes away.
package com.videogo.ui.realplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.openapi.EZMediaPlayer;
import com.videogo.openapi.EZOpenSDK;
import com.zhuok.alrerel.R;

public class EZRealPlayActivity extends Activity {
    public static final String EXTRA_CAMERA_ID = "cameraId";

    /** Player messages (what). */
    private static final int MSG_PLAY_DISPLAYED = 102;
    private static final int MSG_PLAY_FAIL = 103;
    private static final int MSG_PASSWORD_FAIL = 111;
    private static final int MSG_PLAY_START = 125;
    private static final int MSG_CONNECTION_START = 126;
    private static final int MSG_CONNECTION_SUCCESS = 127;

    private String mCameraId;
    private SurfaceView mSurfaceView;
    private TextView mStatus;
    private Button mPlayButton;
    private EZMediaPlayer mPlayer;
    private boolean mDisplayed;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAY_START:
                    mStatus.setText(R.string.ez_realplay_connecting);
                    break;
                case MSG_CONNECTION_START:
                    if (!mDisplayed) {
                        mStatus.setText(R.string.ez_realplay_fetching);
                    }
                    break;
                case MSG_CONNECTION_SUCCESS:
                    if (!mDisplayed) {
                        mStatus.setText(R.string.ez_realplay_connected);
                    }
                    break;
                case MSG_PLAY_DISPLAYED:
                    mDisplayed = true;
                    mStatus.setText(getString(R.string.ez_realplay_playing, msg.arg1, msg.arg2));
                    break;
                case MSG_PLAY_FAIL:
                case MSG_PASSWORD_FAIL:
                    stopPlay();
                    mStatus.setText(getString(R.string.ez_realplay_fail, msg.arg1));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_realplay);
        mCameraId = getIntent().getStringExtra(EXTRA_CAMERA_ID);
        mSurfaceView = (SurfaceView) findViewById(R.id.ez_realplay_sv);
        mStatus = (TextView) findViewById(R.id.ez_realplay_status);
        mPlayButton = (Button) findViewById(R.id.ez_realplay_play_btn);
        TextView title = (TextView) findViewById(R.id.ez_realplay_title);
        CameraInfoEx camera = CameraManager.getInstance().getAddedCameraById(mCameraId);
        if (camera != null) {
            title.setText(camera.getCameraName());
        }
        findViewById(R.id.ez_realplay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    stopPlay();
                    mStatus.setText(R.string.ez_realplay_stopped);
                } else {
                    startPlay();
                }
            }
        });
        startPlay();
    }

    /** A stopped EZMediaPlayer does not start again, so every start makes a new one. */
    private void startPlay() {
        mDisplayed = false;
        mPlayer = EZOpenSDK.getInstance().createPlayer(this, mCameraId);
        if (mPlayer == null) {
            mStatus.setText(R.string.ez_realplay_no_camera);
            mPlayButton.setText(R.string.ez_realplay_play);
            return;
        }
        mPlayer.setHandler(mHandler);
        mPlayer.setSurfaceHolder(mSurfaceView.getHolder());
        mStatus.setText(R.string.ez_realplay_connecting);
        mPlayButton.setText(R.string.ez_realplay_stop);
        mPlayer.startRealPlay(null);
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopRealPlay();
            mPlayer = null;
        }
        mPlayButton.setText(R.string.ez_realplay_play);
    }

    @Override
    protected void onDestroy() {
        stopPlay();
        super.onDestroy();
    }
}
