// Stand-in for the EZVIZ video SDK (not served by any registry): two-way talk with a camera. The stand-in camera has
// no speaker or microphone, so starting a talk fails with ERROR_TALK_NOT_SUPPORTED.
package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.realplay.EZRealPlayerHelper;

public class EZVoiceTalkManager {
    public static final int ERROR_TALK_NOT_SUPPORTED = 400901;

    private final PlayTimeInfo playTimeInfo = new PlayTimeInfo();
    private Handler handler;
    private volatile EZRealPlayerHelper.PlayStage stage = EZRealPlayerHelper.PlayStage.STOP_STAGE;
    private volatile boolean stopStatus;
    private boolean talkEnabled;
    private CameraInfoEx cameraInfo;
    private DeviceInfoEx deviceInfo;

    /**
     * The context is ignored in this stub.
     */
    public EZVoiceTalkManager(Context context) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public EZRealPlayerHelper.PlayStage getVoiceTalkStage() {
        return stage;
    }

    public void setVoiceTalkStage(EZRealPlayerHelper.PlayStage stage) {
        this.stage = stage;
    }

    public boolean getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(boolean stopStatus) {
        this.stopStatus = stopStatus;
    }

    /** Half-duplex: true = the phone speaks, false = it listens. */
    public void setVoiceTalkStatus(boolean enable) {
        talkEnabled = enable;
    }

    public void setCameraInfo(CameraInfoEx camera, int channelNo) {
        cameraInfo = camera;
        deviceInfo = null;
        if (camera != null) {
            try {
                deviceInfo = DeviceManager.getInstance().getDeviceInfoExById(camera.getDeviceID());
            } catch (InnerException e) {
                deviceInfo = null;
            }
        }
    }

    public DeviceInfoEx getDeviceInfoEx() {
        return deviceInfo;
    }

    public PlayTimeInfo getPlayTimeInfo() {
        return playTimeInfo;
    }

    /**
     * When the device reports talk support, this stub returns without opening any audio or posting
     * to the handler, unlike the SDK, which starts the two-way talk.
     */
    public void startVoiceTalk() throws BaseException {
        if (cameraInfo == null || deviceInfo == null) {
            throw new InnerException("no camera", 400002);
        }
        if (deviceInfo.getSupportTalk() == 0) {
            throw new InnerException("camera has no talk", ERROR_TALK_NOT_SUPPORTED);
        }
    }

    public void stopAllTalk() {
        talkEnabled = false;
    }
}
