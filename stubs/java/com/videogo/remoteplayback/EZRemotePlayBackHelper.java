// Stand-in for the EZVIZ video SDK (not served by any registry): runs the tree's EZRemotePlayBackManager for one media
// player on a worker thread (start, stop, pause, resume, seek, record) and reports failures to the player's handler
// (206 = play failed, arg1 = error code; 108 = record failed). The stand-in camera keeps no recordings, so starts fail.
package com.videogo.remoteplayback;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZMPParameter;
import com.videogo.openapi.EZMediaPlayer;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EZRemotePlayBackHelper {
    private static final String TAG = "EZRemotePlayBackHelper";

    public enum PlayState {
        PLAY_STAGE,
        PLAYING_STAGE,
        PAUSE_STAGE,
        STOP_STAGE,
    }

    private final EZMediaPlayer.MediaPlayStateController stateController;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private EZRemotePlayBackManager manager;
    private EZMPParameter parameter;
    private List<RemoteFileInfo> deviceFiles = new ArrayList<RemoteFileInfo>();
    private List<CloudFileEx> cloudFiles = new ArrayList<CloudFileEx>();

    public EZRemotePlayBackHelper(Application application, EZMediaPlayer.MediaPlayStateController stateController) {
        this.stateController = stateController;
    }

    public void setPBMgr(EZRemotePlayBackManager manager) {
        this.manager = manager;
    }

    public void setMPParameters(EZMPParameter parameter) {
        this.parameter = parameter;
        if (manager != null && parameter.mEZCommunicator != null) {
            manager.setCameraInoEx(parameter.mEZCommunicator.getCameraInfoEx());
        }
    }

    /** Plays a cloud recording from start (the file's own start when null) to stop. */
    public void startRemotePlayBackTask(CloudFileEx file, Calendar start, Calendar stop) {
        RemotePlayBackFile play = new RemotePlayBackFile();
        play.setCloudFile(file);
        play.setStartTime(start != null ? start : Utils.convert14Calender(file.getStartTime()));
        play.setStopTime(stop != null ? stop : Utils.convert14Calender(file.getStopTime()));
        cloudFiles = new ArrayList<CloudFileEx>();
        cloudFiles.add(file);
        deviceFiles = new ArrayList<RemoteFileInfo>();
        start(play);
    }

    /** Plays a device recording from start (the file's own start when null) to stop. */
    public void startRemotePlayBackTask(RemoteFileInfo file, Calendar start, Calendar stop) {
        RemotePlayBackFile play = new RemotePlayBackFile();
        play.setRemoteFileInfo(file);
        play.setStartTime(start != null ? start : file.getStartTime());
        play.setStopTime(stop != null ? stop : file.getStopTime());
        deviceFiles = new ArrayList<RemoteFileInfo>();
        deviceFiles.add(file);
        cloudFiles = new ArrayList<CloudFileEx>();
        start(play);
    }

    private void start(final RemotePlayBackFile play) {
        final List<RemoteFileInfo> devices = deviceFiles;
        final List<CloudFileEx> clouds = cloudFiles;
        executor.submit(new Runnable() {
            public void run() {
                if (manager.getCurrentState() == PlayState.PLAY_STAGE || manager.getCurrentState() == PlayState.PLAYING_STAGE) {
                    return;
                }
                manager.setCurrentState(PlayState.PLAY_STAGE);
                manager.setRemotePlayBackFile(play);
                try {
                    if (LocalInfo.getInstance().getAccessToken().length() == 0) {
                        throw new InnerException("no access token", 400002);
                    }
                    if (parameter.mEZCommunicator.isSupportV17()) {
                        manager.newStartPlay(devices, clouds);
                    } else {
                        manager.startPlay(devices, clouds);
                    }
                    manager.setCurrentState(PlayState.PLAYING_STAGE);
                    stateController.setState(EZMediaPlayer.MediaPlayStateController.STATE_PLAYING);
                } catch (BaseException e) {
                    LogUtil.i(TAG, "playback fail " + e.getErrorCode());
                    manager.stopAllPlay();
                    manager.setCurrentState(PlayState.STOP_STAGE);
                    stateController.setState(EZMediaPlayer.MediaPlayStateController.STATE_STOP);
                    send(206, e.getErrorCode());
                }
            }
        });
    }

    public void stopRemotePlayBackTask() {
        executor.submit(new Runnable() {
            public void run() {
                manager.stopAllPlay();
                manager.setCurrentState(PlayState.STOP_STAGE);
                stateController.setState(EZMediaPlayer.MediaPlayStateController.STATE_STOP);
            }
        });
    }

    public void pauseRemotePlayBackTask() {
        executor.submit(new Runnable() {
            public void run() {
                try {
                    manager.pausePlay();
                    manager.setCurrentState(PlayState.PAUSE_STAGE);
                    stateController.setState(EZMediaPlayer.MediaPlayStateController.STATE_PAUSED);
                } catch (BaseException e) {
                    send(206, e.getErrorCode());
                }
            }
        });
    }

    public void resumeRemotePlayBackTask() {
        executor.submit(new Runnable() {
            public void run() {
                try {
                    manager.resumePlay();
                    manager.setCurrentState(PlayState.PLAYING_STAGE);
                    stateController.setState(EZMediaPlayer.MediaPlayStateController.STATE_PLAYING);
                } catch (BaseException e) {
                    send(206, e.getErrorCode());
                }
            }
        });
    }

    /** Restarts the current recording from startTime; false when nothing plays or the time is outside it. */
    public boolean seekPlayback(Calendar startTime) {
        RemotePlayBackFile current = manager.getRemotePlayBackFile();
        if (current == null || startTime == null || startTime.after(current.getStopTime())) {
            return false;
        }
        final RemotePlayBackFile play = new RemotePlayBackFile();
        play.setCloudFile(current.getCloudFile());
        play.setRemoteFileInfo(current.getRemoteFileInfo());
        play.setIndex(current.getIndex());
        play.setStartTime(startTime);
        play.setStopTime(current.getStopTime());
        stopRemotePlayBackTask();
        start(play);
        return true;
    }

    public byte[] capturePictureData() {
        try {
            return manager.capturePicture();
        } catch (BaseException e) {
            return null;
        }
    }

    public Calendar getOSDTime() {
        return manager.getOSDTime();
    }

    public void openSound() {
        manager.openSound();
    }

    public void closeSound() {
        manager.closeSound();
    }

    public void startRecordTask(final Resources resources, final int videoLevel) {
        executor.submit(new Runnable() {
            public void run() {
                try {
                    manager.startRecord(LocalInfo.getInstance().getFilePath(), resources, videoLevel);
                    stateController.setIsRecording(true);
                } catch (BaseException e) {
                    send(108, e.getErrorCode());
                }
            }
        });
    }

    public void stopRecordTask() {
        manager.stopRecord();
        stateController.setIsRecording(false);
    }

    public void setDisplayRegion(boolean zoom, CustomRect subRect, CustomRect displayRect) throws PlaySDKException, InnerException {
        manager.setDisplayRegion(zoom, subRect, displayRect);
    }

    private void send(int what, int arg1) {
        Handler handler = manager.getHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }
}
