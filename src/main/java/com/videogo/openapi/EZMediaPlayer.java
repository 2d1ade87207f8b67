/*
 * Wraps one play session, which can be a device live preview (type 0), a preview from a stream URL
 * (type 2), or playback of a cloud or device recording (type 1). Each caller request goes to the
 * helper built for the active play type. A start method first moves the shared state controller to
 * PLAY and sets mMPParameters.mPlayType, then calls initPlayer, which creates that type's
 * consumers, media control and helper and binds the stored surface holder and handler to them.
 * Every other call reads mPlayType to choose the real-time helper or the playback helper, and most
 * refuse to act unless the state is PLAYING.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.videogo.demo.EZDemoRealPlayDataConsumer;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.realplay.EZRealPlayerHelper;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.remoteplayback.CloudFileEx;
import com.videogo.remoteplayback.EZRemotePlayBackHelper;
import com.videogo.remoteplayback.EZRemotePlayBackManager;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.EZOpenSDKConvertUtil;
import com.videogo.util.LogUtil;
import com.videogo.voicetalk.EZVoiceTalkManager;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/*
 *  EZMediaPlayer封装和设备和服务器的交互和媒体逻辑处理
 *  模块
 *
 *  播放类型 mPlayType: 0 实时预览, 1 录像回放, 2 demo实时预览(rtsp)
 */
public class EZMediaPlayer {
    /**
     * Tracks the lifecycle state plus talking and recording flags. initPlayer hands the same
     * instance to the real-time and playback helpers, so their updates and the checks in this
     * player see one shared state. The numeric order of the STATE_ constants matters, because
     * testTransfer2State compares them with < and >.
     */
    public class MediaPlayStateController {
        /**
         * STATE_INIT<br>
         * MediaPlayer对象刚刚创建
         */
        public static final int STATE_INIT = 1;

        /**
         * STATE_INIT_DONE<br>
         * MediaPlayer对象已经初始化
         */
        public static final int STATE_INIT_DONE = 2;

        /**
         * STATE_PLAY<br>
         * MediaPlayer对象已发起播放
         */
        public static final int STATE_PLAY = 3;

        /**
         * STATE_PLAYING<br>
         * MediaPlayer对象处于播放状态
         */
        public static final int STATE_PLAYING = 4;

        /**
         * STATE_PAUSED<br>
         * MediaPlayer对象处于暂停状态
         */
        public static final int STATE_PAUSED = 5;

        /**
         * STATE_STOP<br>
         * MediaPlayer对象已经停止
         */
        public static final int STATE_STOP = 6;

        public int mState;
        /**
         * Changed only through setIsTalking; startVoiceTalk, stopVoiceTalk and setVoiceTalkStatus
         * read it to decide whether to act.
         */
        private boolean talking;
        /**
         * startRecord reads it to refuse a second recording; the outer player never calls
         * setIsRecording itself.
         */
        private boolean recording;

        /**
         * A new controller starts in STATE_INIT with both flags cleared, so the first start call
         * passes testTransfer2State.
         */
        public MediaPlayStateController() {
            mState = STATE_INIT;
            talking = false;
            recording = false;
        }

        public boolean isRecording() {
            return recording;
        }

        public void setIsRecording(boolean recording) {
            this.recording = recording;
        }

        public boolean isTalking() {
            return talking;
        }

        public void setIsTalking(boolean isTalking) {
            this.talking = isTalking;
        }

        //状态转换检测
        public synchronized boolean testTransfer2State(int newState) {
            // Decides whether a move to newState is allowed and records it if so. A request for
            // STATE_PLAY succeeds from every state: INIT, STOP and PAUSED take the first branch,
            // and the others fall through because 3 is not greater than 3. Any other request is
            // refused only while the current state is INIT or INIT_DONE and the target is above
            // PLAY. For example, stopping from INIT (1 < 3, 6 > 3) returns false, while stopping
            // from PLAYING (4) is accepted.
            LogUtil.i(TAG, "Enter testTransfer2State, curState: " + state2String(getState()) + " newState: " + state2String(newState));
            if (newState == STATE_PLAY
                    && (mState == STATE_INIT
                    || mState == STATE_STOP
                    || mState == STATE_STOP || mState == STATE_PAUSED)) {
                mState = newState;
                LogUtil.infoLog(TAG, "MediaPlayer transfer from " + state2String(mState) + " to " + state2String(newState));
                return true;
            } else if (mState < STATE_PLAY && newState > STATE_PLAY) {

                LogUtil.infoLog(TAG, "MediaPlayer can't transfer from " + state2String(mState) + " to " + state2String(newState));
                return false;
            }

            // Every remaining pair is accepted, including backward moves such as PLAYING (4) to
            // INIT_DONE (2), since 4 is not below 3.
            mState = newState;
            LogUtil.infoLog(TAG, "MediaPlayer transfer from " + state2String(mState) + " to " + state2String(newState));
            return true;
        }

        public synchronized int getState() {
            return mState;
        }

        /**
         * Unlike testTransfer2State, applies any value with no check; the log line is its only
         * other effect.
         */
        public synchronized void setState(int state) {
            LogUtil.infoLog(TAG, "MediaPlayer setState: old: " + state2String(mState) + " new:" + state2String(state));
            mState = state;
        }

        public synchronized String getStateString() {
            return state2String(mState);
        }

        // 状态转换到字符串显示，用于调试
        public String state2String(int state) {
            // Values outside 1 to 6 come back as WRONG_STATE rather than throwing, so any int can
            // be logged.
            String ret = "WRONG_STATE";
            switch (state) {
                case STATE_INIT:
                    ret = "_INIT";
                    break;
                case STATE_INIT_DONE:
                    ret = "_INIT_DONE";
                    break;

                case STATE_PLAY:
                    ret = "_PLAY";
                    break;

                case STATE_PLAYING:
                    ret = "_PLAYING";
                    break;

                case STATE_PAUSED:
                    ret = "_PAUSED";
                    break;

                case STATE_STOP:
                    ret = "_STOP";
                    break;
            }
            return ret;
        }
    }

    /**
     * Holds a real-play stage, starting at STOP_STAGE, and a stop flag starting false, each with a
     * plain getter and setter.
     */
    public class StageController {

        private RealPlayerHelper.PlayStage realPlayStage;
        private boolean mStopStatus;

        public StageController() {
            realPlayStage = RealPlayerHelper.PlayStage.STOP_STAGE;
            mStopStatus = false;
        }

        public RealPlayerHelper.PlayStage getRealPlayStage() {
            return realPlayStage;
        }

        public void setRealPlayStage(RealPlayerHelper.PlayStage realPlayStage) {
            this.realPlayStage = realPlayStage;
        }

        public boolean getStopStatus() {
            return mStopStatus;
        }

        public void setStopStatus(boolean stopStatus) {
            this.mStopStatus = stopStatus;
        }

    }

    private static final String TAG = "EZMediaPlayer";

    /**
     * Taken from the parameters at construction; initPlayer asks it for device and camera info
     * when building the real-time helper.
     */
    private EZMediaCommunicator mCommunicator = null;
    /**
     * Replaced by whichever initPlayer branch runs; bindHandler and bindSurface then act on the
     * newest instance.
     */
    private EZMediaControl mediaControl;
    private EZPlayDataConsumer playDataConsumer;
    private EZPlaybackDataConsumer playbackDataConsumer;
    private EZRemotePlayBackHelper remotePlayBackHelper = null;
    private EZRemotePlayBackManager remotePlayBackManager = null;
    private Context mContext;
    private Application application = null;
    /**
     * Kept so that a holder set before any component exists can be bound later by initPlayer.
     */
    private SurfaceHolder surfaceHolder = null;// 持有surface
    private Handler mHandler;
    /**
     * Shared mutable parameters: the start methods write mPlayType here, and every other method
     * reads it to pick the helper.
     */
    private EZMPParameter mMPParameters;
    private MediaPlayStateController stateController = null;
    private EZVoiceTalkManager voiceTalkManager = null;
    private EZDemoRealPlayDataConsumer demoDataConsumer = null;
    private EZRealPlayerHelper realPlayerHelper = null;
    private boolean localMuted = false;
    /**
     * Copied once at construction; startRealPlay and startVoiceTalk pass this copy, not the
     * current parameter field, to the helper.
     */
    private String mCameraId = null;

    /**
     * Only stores references and creates the state controller. No player components exist until a
     * start method calls initPlayer. parameters must be non-null, because its communicator and
     * camera id are read here.
     */
    public EZMediaPlayer(Context context, EZMPParameter parameters, Application application) {
        mMPParameters = parameters;
        mCommunicator = mMPParameters.mEZCommunicator;
        mContext = context;
        mCameraId = parameters.mCameraId;
        this.application = application;
        stateController = new MediaPlayStateController();
    }

    // surface holder 设置
    public void setSurfaceHolder(SurfaceHolder holder) {
        // The holder is stored first so a later initPlayer can rebind it. Binding now reaches only
        // components that already exist, and does nothing for a type whose consumers are still
        // null.
        surfaceHolder = holder;
        bindSurface(surfaceHolder); // 绑定holder 到具体的处理组件
    }

    public void setHandler(Handler handler) {
        // Only stored here. It reaches the components through bindHandler the next time initPlayer
        // runs, so it should be set before a start call.
        mHandler = handler;
    }

    /**
     * startRealPlay:(开启实时预览). <br/>
     * 
     * @param verifyCode
     *            验证码
     */
    public boolean startRealPlay(String verifyCode) {
        LogUtil.i(TAG, "Enter startRealPlay,  .this:" + this);

        if (!stateController.testTransfer2State(MediaPlayStateController.STATE_PLAY)) {
            return false;
        }

        // A camera id takes precedence: with both an id and a stream URL set, device preview (type
        // 0) is used, and with neither the call returns false.
        if (!TextUtils.isEmpty(mMPParameters.mCameraId)) {
            mMPParameters.mPlayType = 0;
        } else {
            if (TextUtils.isEmpty(mMPParameters.mRtspUrl)) {
                return false;
            }
            mMPParameters.mPlayType = 2;
        }

        // For type 0 an existing real-time helper is reused; for type 2 a new one is built on each
        // call.
        initPlayer(mContext, mMPParameters, application);
        if (mMPParameters.mPlayType == 0) {
            realPlayerHelper.startRealPlayTask(mCameraId, verifyCode);
        } else if (mMPParameters.mPlayType == 2) {
            realPlayerHelper.startDemoRealPlayTask(mMPParameters.mRtspUrl);
        }

        LogUtil.i(TAG, "Exit startRealPlay,  .this:" + this);
        return true;
    }

    public boolean stopRealPlay() {
        LogUtil.i(TAG, "Enter stopRealPlay,  .this:" + this);

        // Stopping before any start is refused: the move from INIT (1) to STOP (6) fails the
        // second check in testTransfer2State.
        if (!stateController.testTransfer2State(MediaPlayStateController.STATE_STOP)) {
            return false;
        }

        // Only types 0 and 2 are handled; for type 1 the state still becomes STOP, but no playback
        // task is stopped here.
        if (mMPParameters.mPlayType == 0) {
            realPlayerHelper.stopRealPlayTask();
        } else if (mMPParameters.mPlayType == 2) {
            realPlayerHelper.stopDemoRealPlayTask();
        }
        LogUtil.i(TAG, "Exit stopRealPlay,  .this:" + this);
        return true;
    }

    /**
     * setVideoMode:设置视频质量. <br/>
     * 
     * @param videoLevel
     *            视频质量
     */
    public boolean setVideoMode(Handler handler, EZConstants.EZVideoLevel videoLevel) throws BaseException {
        // Allowed only while PLAYING and only for device preview; stream-URL preview and playback
        // return false.
        if (stateController.getState() != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call setVideoModeTask in wrong stage:" + stateController.getStateString());
            return false;
        }

        if (mMPParameters.mPlayType == 0) {
            realPlayerHelper.setVideoModeNew(mHandler, videoLevel.getVideoLevel());
        } else {
            return false;
        }
        return true;
    }

    /**
     * capturePicture:截取播放画面. <br/>
     * 
     * @return 播放画面数据
     */
    public Bitmap capturePicture() {
        int state = stateController.getState();
        if (state != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call capturePicture in wrong stage:" + stateController.getStateString());
            return null;
        }

        Bitmap bitmap = null;
        byte[] data = null;
        // Both real-time types read the frame from the real-time helper; every other type reads it
        // from the playback helper.
        if (mMPParameters.mPlayType == 0
                || mMPParameters.mPlayType == 2) {
            data = realPlayerHelper.capturePictureData();
        } else {
            data = remotePlayBackHelper.capturePictureData();
        }
        // A null or empty buffer yields null. inSampleSize 1 decodes at full size, and
        // BitmapFactory returns null if the bytes are not a decodable image.
        if (null != data && data.length > 0) {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inSampleSize = 1;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bfo);
        }
        return bitmap;
    }

    /**
     * getOSDTime:获取播放的当前时间. <br/>
     * 
     * @return 播放的当前时间
     */
    public Calendar getOSDTime() {
        int state = stateController.getState();
        if (state != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call getOSDTime in wrong stage:" + stateController.getStateString());
            return null;
        }
        // Types 0 and 2 read the time from the real-time helper; type 1 reads it from the playback
        // helper.
        if (mMPParameters.mPlayType == 0
                || mMPParameters.mPlayType == 2) {
            return realPlayerHelper.getOSDTime();
        } else {
            if (localMuted) {
                return null;
            } else {
                return remotePlayBackHelper.getOSDTime();
            }
        }
    }

    /**
     * openSound: 打开声音. <br/>
     */
    public boolean openSound() {
        int state = stateController.getState();
        if (state != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call openSound in wrong stage:" + stateController.getStateString());
            return false;
        }
        // For the real-time types the helper's result is returned; for playback the helper is
        // called and true is returned.
        if (0 == mMPParameters.mPlayType
                || mMPParameters.mPlayType == 2) {
            return realPlayerHelper.openSound();
        } else {
            if (localMuted) {
                return true;
            } else {
                remotePlayBackHelper.openSound();
                return true;
            }
        }
    }

    /**
     * closeSound:关闭声音. <br/>
     */
    public boolean closeSound() {
        int state = stateController.getState();
        if (state != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call closeSound in wrong stage:" + stateController.getStateString());
            return false;
        }
        // Once the state check passes, true is returned for every type; the helpers' results are
        // not consulted.
        if (0 == mMPParameters.mPlayType
                || mMPParameters.mPlayType == 2) {
            realPlayerHelper.closeSound();
        } else {
            if (localMuted) {
                return true;
            }
            remotePlayBackHelper.closeSound();
        }
        return true;
    }

    /**
     * startVoiceTalk:开启语音对讲. <br/>
     * 
     */
    public boolean startVoiceTalk() {
        LogUtil.i(TAG, "Enter startVoiceTalk,  .this:" + this);
        if (stateController.isTalking()) {
            LogUtil.w(TAG, "startVoiceTalk, already in voice talk state, returns .this:" + this);
            return false;
        }

        // Voice talk only exists for real-time preview, so it is refused while another play type is
        // active; otherwise the play type is set to 0 before the components are built.
        int curState = stateController.getState();
        if (mMPParameters.mPlayType != 0 && (curState == MediaPlayStateController.STATE_PLAY
                || curState == MediaPlayStateController.STATE_PLAYING
                || curState == MediaPlayStateController.STATE_PAUSED)) {
            return false;
        }
        mMPParameters.mPlayType = 0;// 只有实时预览才能开启语音对讲
        // Builds real-time components if none exist yet, so voice talk can start without an
        // earlier startRealPlay; an existing real-time helper is reused.
        initPlayer(mContext, mMPParameters, application);
        if (0 == mMPParameters.mPlayType) {
            // A non-null manager means a talk task was started and not yet stopped, so the call
            // reports success without starting another.
            if (voiceTalkManager != null) {
                return true;
            }

            if (voiceTalkManager == null) {
                voiceTalkManager = new EZVoiceTalkManager(mContext);
                voiceTalkManager.setHandler(mHandler);
            }
            // The new manager is handed to the helper; stopVoiceTalk later passes the same
            // instance back to stop it.
            realPlayerHelper.startVoiceTalkTask(voiceTalkManager, mCameraId, 3);
        }
        return true;
    }

    /**
     * stopVoiceTalk:停止实时对讲. <br/>
     */
    public boolean stopVoiceTalk() {
        LogUtil.i(TAG, "Enter stopVoiceTalk,  .this:" + this);
        if (!stateController.isTalking()) {

            LogUtil.w(TAG, "stopVoiceTalk, not in talking state, do nothing .this:" + this);
            return false;
        }

        if (0 == mMPParameters.mPlayType) {
            if (voiceTalkManager == null) {
                return true;
            }
            realPlayerHelper.stopVoiceTalkTask(voiceTalkManager);

            // Clearing the manager after stopping lets the next startVoiceTalk create a new one
            // instead of returning early.
            voiceTalkManager = null;
        }
        return true;
    }

    /**
     * setVoiceTalkStatus:切换开启对讲状态. <br/>
     * 
     * @param isEnable
     *            是否开启
     */
    public void setVoiceTalkStatus(boolean isEnable) {
        if (!stateController.isTalking()) {
            LogUtil.w(TAG, "setVoiceTalkStatus, not in talking state, do nothing .this:" + this);
            return;
        }
        // Relies on voiceTalkManager having been created by startVoiceTalk while the talking flag
        // is set.
        if (0 == mMPParameters.mPlayType) {
            voiceTalkManager.setVoiceTalkStatus(isEnable);
        }
    }

    public boolean startRecord(EZPlayer.EZPlayerRecordDataCallback ezPlayerRecordDataCallback) {
        // Recording needs the PLAYING state and a cleared recording flag; the flag itself is not
        // changed in this method.
        if (stateController.getState() != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call startRecord in wrong stage:" + stateController.getStateString());
            return false;
        }
        
        if(stateController.isRecording()) {
            LogUtil.w(TAG, "startRecord, don't call startRecord repeatedly, do nothing .this:" + this);
            return false;
        }
        
        // Types 0 and 2 use the real-time helper here. Every other type goes to the playback
        // helper.
        if (0 == mMPParameters.mPlayType || 2 == mMPParameters.mPlayType) {
            realPlayerHelper.startRecordTask(null, 0);
        } else {
            remotePlayBackHelper.startRecordTask(null, 0);
        }
        return true;
    }
    
    /**
     * stopRecord:停止视频录像. <br/>
     * 
     */
    public boolean stopRecord() {
        // Needs PLAYING but, unlike startRecord, does not check the recording flag before routing
        // to the helper.
        if (stateController.getState() != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call stopRecord in wrong stage:" + stateController.getStateString());
            return false;
        }
        if (0 == mMPParameters.mPlayType || 2 == mMPParameters.mPlayType) {
            realPlayerHelper.stopRecordTask();
        } else {
            remotePlayBackHelper.stopRecordTask();
        }
        return true;
    }

    /**
     * setDisplayRegion: 设置电子放大的显示区域. <br/>
     * 
     * @param isZoom
     *            是否开启电子放大
     * @param ezRect
     *            电子放大的矩形区域
     * @param ezDisplay
     *            需要绘制的数据
     */
    public void setDisplayRegion(boolean isZoom, CustomRect ezRect, CustomRect ezDisplay) throws PlaySDKException, InnerException {
        // Outside PLAYING the request is dropped after logging; exceptions thrown by the helpers
        // propagate to the caller.
        if (stateController.getState() != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call setDisplayRegion in wrong stage:" + stateController.getStateString());
            return;
        }
        if (mMPParameters.mPlayType == 0
                || mMPParameters.mPlayType == 2) {
            realPlayerHelper.setDisplayRegion(isZoom, ezRect, ezDisplay);
        } else {
            remotePlayBackHelper.setDisplayRegion(isZoom, ezRect, ezDisplay);
        }
    }

    /**
     * startPlayBack:启动指定云录像文件的云录像回放. <br/>
     * 
     * @param cloudFile
     *            云录像文件。
     */
    public boolean startPlayBack(EZCloudRecordFile cloudFile) {
        CloudFileEx remoteFile = new CloudFileEx();
        // Playback left paused from an earlier file is stopped first, so the new file replaces it.
        // PAUSED (5) is also one of the states from which PLAY is accepted.
        if (stateController.getState() == MediaPlayStateController.STATE_PAUSED && remotePlayBackHelper != null) {
            remotePlayBackHelper.stopRemotePlayBackTask();
        }
        if (!stateController.testTransfer2State(MediaPlayStateController.STATE_PLAY)) {
            return false;
        }
        // With type 1 set, initPlayer builds a new playback helper, manager, consumer and media
        // control on every start, replacing the previous ones.
        mMPParameters.mPlayType = 1;
        initPlayer(mContext, mMPParameters, application);

        // The SDK file object is copied into the playback helper's CloudFileEx form before the
        // task starts.
        EZOpenSDKConvertUtil.convertEZCloudFile2CloudFileEx(remoteFile, cloudFile);
        
        LogUtil.i(TAG,"Enter startPlayBack, EZCloudRecordFile: " + cloudFile.toString() + " .this:" + this);
        remotePlayBackHelper.startRemotePlayBackTask(remoteFile, null, null);
        return true;
    }

    /**
     * startPlayBack:启动指定设备录像文件的回放. <br/>
     * 
     * @param deviceFile
     *            设备录像文件。
     */
    public boolean startPlayBack(EZDeviceRecordFile deviceFile) {
        RemoteFileInfo remoteFile = new RemoteFileInfo();
        if (stateController.getState() == MediaPlayStateController.STATE_PAUSED && remotePlayBackHelper != null) {
            remotePlayBackHelper.stopRemotePlayBackTask();
        }
        if (!stateController.testTransfer2State(MediaPlayStateController.STATE_PLAY)) {
            return false;
        }
        mMPParameters.mPlayType = 1;
        initPlayer(mContext, mMPParameters, application);

        // Same flow as the cloud overload, except that the device file is converted into a
        // RemoteFileInfo.
        EZOpenSDKConvertUtil.convertEZDeviceRecordFile2RemoteFileInfo(remoteFile, deviceFile);

        remotePlayBackHelper.startRemotePlayBackTask(remoteFile, null, null);
        return true;
    }

    /**
     * stopPlayBack:停止云录像回放. <br/>
     * 
     */
    public boolean stopPlayBack() {
        LogUtil.i(TAG, "Enter stopPlayBack,  .this:" + this);
        // The state moves to STOP before the task is stopped; remotePlayBackHelper must already
        // exist from a startPlayBack call.
        if (!stateController.testTransfer2State(MediaPlayStateController.STATE_STOP)) {
            return false;
        }
        remotePlayBackHelper.stopRemotePlayBackTask();
        return true;
    }

    /**
     * pausePlayBack:暂停云录像回放. <br/>
     * 
     */
    public boolean pausePlayBack() {
        // No state check or transition is made here and true is always returned; it needs
        // remotePlayBackHelper to have been created by startPlayBack.
        remotePlayBackHelper.pauseRemotePlayBackTask();
        return true;
    }

    /**
     * resumePlayBack:恢复播放云录像. <br/>
     * 
     */
    public boolean resumePlayBack() {
        // Like pausePlayBack, it returns true without consulting the state controller.
        remotePlayBackHelper.resumeRemotePlayBackTask();
        return true;
    }

    /**
     * seekPlayback:设定云录像回放开始时间点. <br/>
     * 
     * @param startTime
     *            回放开始时间点
     */
    public boolean seekPlayback(Calendar startTime) {
        LogUtil.i(TAG, "Enter seekPlayback,  .this:" + this);
        // Seeking is limited to type 1 while PLAYING; the helper's boolean result is passed
        // through.
        if (stateController.getState() != MediaPlayStateController.STATE_PLAYING) {
            LogUtil.errorLog(TAG, " call seekPlayback in wrong stage:" + stateController.getStateString());
            return false;
        }
        if (mMPParameters.mPlayType != 1) {
            LogUtil.i(TAG, "seekPlayback, mPlayType != EZMPParameter.EZMP_PLAY_BACK  .this:" + this);
            return false;
        }
        return remotePlayBackHelper.seekPlayback(startTime);
    }


    /**
     * 初始化播放器
     */
    private void initPlayer(Context context, EZMPParameter parameter, Application application) {
        // Type 0 builds its components only once, while the real-time helper is still null; types
        // 2 and 1 rebuild theirs on every call. Types 0 and 1 wire their consumer into the new
        // media control, while type 2 passes its consumer only to the helper. The real-time helper
        // also receives the shared state controller, this player and the communicator's device and
        // camera info.
        if (parameter.mPlayType == 0 && realPlayerHelper == null) {
            playDataConsumer = new EZPlayDataConsumer();
            playDataConsumer.setMPParameters(parameter);

            // 媒体控制对象
            mediaControl = new EZMediaControl(context, parameter, application);
            mediaControl.setDataConsumer(playDataConsumer);

            realPlayerHelper = new EZRealPlayerHelper(application, context, parameter, mediaControl,
                    stateController, this, playDataConsumer, mCommunicator.getDeviceInfoEx(),
                    mCommunicator.getCameraInfoEx(), mHandler);
        } else if (parameter.mPlayType == 2) {
            demoDataConsumer = new EZDemoRealPlayDataConsumer();

            demoDataConsumer.setMPParameters(parameter);
            // 媒体控制对象
            mediaControl = new EZMediaControl(context, parameter, application);

            realPlayerHelper = new EZRealPlayerHelper(application, context, parameter, mediaControl, stateController, this, demoDataConsumer,
                    mCommunicator.getDeviceInfoEx(), mCommunicator.getCameraInfoEx(), mHandler);

        } else if (parameter.mPlayType == 1) {
            // The playback helper gets the shared state controller and the parameters, and is
            // given the new manager to work with.
            remotePlayBackHelper = new EZRemotePlayBackHelper(application, stateController);
            remotePlayBackManager = new EZRemotePlayBackManager(context);
            remotePlayBackHelper.setPBMgr(remotePlayBackManager);
            remotePlayBackHelper.setMPParameters(parameter);

            playbackDataConsumer = new EZPlaybackDataConsumer();

            // 媒体控制对象
            mediaControl = new EZMediaControl(context, parameter, application);
            mediaControl.setBackDataConsumer(playbackDataConsumer);

        }

        // Binding runs after construction, so a surface holder or handler set before the
        // components existed now reaches them.
        bindSurface(surfaceHolder);
        bindHandler(mHandler);
    }

    /**
     * Expects initPlayer to have created the media control and the current type's consumer and
     * helper or manager; it uses them without null checks.
     */
    private void bindHandler(Handler handler) {
        // 媒体控制对象
        mediaControl.setHandler(mHandler);

        if (mMPParameters.mPlayType == 0) {
            playDataConsumer.setHandler(handler);
            realPlayerHelper.setHandler(handler);
        } else if (mMPParameters.mPlayType == 1) {
            playbackDataConsumer.setHandler(handler);
            remotePlayBackManager.setHandler(handler);
        } else if (mMPParameters.mPlayType == 2) {
            demoDataConsumer.setHandler(handler);
            realPlayerHelper.setHandler(handler);
        }
    }

    /**
     * 绑定surface holder
     */
    private void bindSurface(SurfaceHolder holder) {
        // The null checks let this run before any component exists, as when setSurfaceHolder is
        // called before a start method; the media control gets the holder whatever the type.
        if (mMPParameters.mPlayType == 0) {
            if (playDataConsumer != null) {
                playDataConsumer.setPlaySurface(holder);
            }
        } else if (mMPParameters.mPlayType == 1) {
            if (playbackDataConsumer != null) {
                playbackDataConsumer.setPlaySurface(holder);
            }

            if (remotePlayBackManager != null) {
                remotePlayBackManager.setPlaySurface(holder);
            }

        } else if (mMPParameters.mPlayType == 2) {
            if (demoDataConsumer != null) {
                demoDataConsumer.setPlaySurface(holder);
            }
        }

        if (mediaControl != null) {
            mediaControl.setPlaySurface(holder);
        }
    }

    /**
     * 获取播放 surface holder
     */
    public SurfaceHolder getPlaySurface() {
        // Returns the holder kept by the consumer for types 0 and 1; type 2 and any other type
        // give null.
        if (mMPParameters.mPlayType == 0) {
            return playDataConsumer.getPlaySurface();
        } else if (mMPParameters.mPlayType == 1) {
            return playbackDataConsumer.getPlaySurface();
        }
        return null;
    }
}
