/*
 * Drives live preview of one camera through a single EZRealPlayer, choosing how the stream is
 * fetched (PSIA inside or outside, P2P or RTSP) and retrying with RTSP when the chosen client
 * throws its own exception. Callers give it a camera with setCameraInfo, which also looks up the
 * matching device info, plus a handler and optional data consumer, then call startPlay or
 * newDeviceStartPlay. stopPlay or stopAllRealPlay stops the clients and logs the device out. The
 * stop flag is shared with the player and checked between steps, so a stop request aborts a start
 * that is under way. Capability getters read the device or camera info, record and capture manage
 * their own output files, and setStreamFlow adds the player's traffic counter to stored totals.
 */
package com.videogo.realplay;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Owns one player for its whole life: the constructor creates it, and the handler, consumer,
 * camera and stop-flag setters all pass their value on to it.
 */
public class EZRealPlayerManager
{
    private static final String TAG = "EZRealPlayerManager";

    /**
     * 通话模式 全双工
     */
    public static final int TALK_FULL_DUPLEX = 1;

    /**
     * 通话模式 半双工
     */
    public static final int TALK_HALF_DUPLEX = 3;

    /**
     * 流畅质量
     */
    public static final int VIDEO_LEVEL_FLUNET = 0;

    /**
     * 均衡质量
     */
    public static final int VIDEO_LEVEL_BALANCED = 1;

    /**
     * 高清质量
     */
    public static final int VIDEO_LEVEL_HD = 2;

    /**
     * 取流方式 局域网
     */
    public static final int VIDEO_PLAY_TYPE_PISA_INSIDE = 1;

    /**
     * 取流方式 外网
     */
    public static final int VIDEO_PLAY_TYPE_PISA_OUTSIDE = 4;

    /**
     * 取流方式 P2P
     */
    public static final int VIDEO_PLAY_TYPE_P2P = 2;

    /**
     * 取流方式 RTSP
     */
    public static final int VIDEO_PLAY_TYPE_RTSP = 3;

    /**
     * 取流方式 STREAM
     */
    public static final int VIDEO_PLAY_TYPE_STREAM = 5;

    /**
     * 视频播放前流状态 未初始化
     */
    public static final int REAL_PLAY_PRE_STREAM_TYPE_UNINIT = 0;

    /**
     * 视频播放前流状态 正常
     */
    public static final int REAL_PLAY_PRE_STREAM_TYPE_NORMAL = 1;

    /**
     * 视频播放前流状态 切换
     */
    public static final int REAL_PLAY_PRE_STREAM_TYPE_CHANGE = 2;

    /**
     * Camera being played. It is null until setCameraInfo is called, and the start, record and
     * capture methods throw InnerException while it is null.
     */
    private CameraInfoEx mCameraInfoEx = null;

    /**
     * 视频播放
     */
    private EZRealPlayer realPlayer = null;

    /**
     * Singleton used only to read the client's network type, for the log in selectRealPlayType and
     * the text built by getType.
     */
    private AppManager mAppManager = null;
    /**
     * Filled either by the lookup in setCameraInfo or directly by setDeviceInfoEx, whichever runs
     * last. Most capability getters return 0 while it is null, and both start methods throw.
     */
    private DeviceInfoEx mDeviceInfoEx = null;
    private Context mContext = null;
    /**
     * Written only by startPlay: 0 when the device leaves the choice of stream type to the
     * automatic branch, 1 when the device names a type.
     */
    private int playMode = 0;
    /**
     * Stop request flag. setStopStatus copies it into the player, and both start methods check it
     * at several points and return false once it is true.
     */
    private boolean mStopStatus = false;
    private Handler mHandler = null;
    /**
     * 播放过程状态
     */
    private EZRealPlayerHelper.PlayStage realPlayStage = EZRealPlayerHelper.PlayStage.STOP_STAGE;

    /**
     * Kept here and also handed to the player as soon as it is set.
     */
    private EZDataConsumer dataConsumer;

    public EZRealPlayerManager(Context context)
    {
        // The context is stored for ConnectionDetector and MediaScanner and is also given to the
        // new player.
        mContext = context;
        mAppManager = AppManager.getInstance();
        this.realPlayer = new EZRealPlayer(context);
    }

    public EZRealPlayerManager setRealPlayDataConsumer(EZDataConsumer dataConsumer){
        // Returns this so the setters can be chained. The consumer reaches the player at once, not
        // when playback starts.
        this.dataConsumer = dataConsumer;
        realPlayer.setDataConsumer(dataConsumer);
        return this;
    }

    public EZRealPlayerManager setHandler(Handler mHandler){
        // The same handler is given to the player, so getHandler and the player always refer to
        // the same one.
        this.mHandler = mHandler;
        this.realPlayer.setHandler(mHandler);
        return this;
    }

    public Handler getHandler(){
        return this.mHandler;
    }

    public EZRealPlayerManager setCameraInfo(CameraInfoEx cameraInfo)
    {
        // Also accepts null: the player is then given null and the previous device info is kept.
        mCameraInfoEx = cameraInfo;
        if(mCameraInfoEx != null){
            try
            {
                // The device is found by the camera's device ID. If the lookup throws
                // InnerException, only the stack trace is printed and mDeviceInfoEx keeps whatever
                // value it had before.
                mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(mCameraInfoEx.getDeviceID());
            }
            catch (InnerException e)
            {
                e.printStackTrace();
            }
        }
        realPlayer.setCameraInfo(mCameraInfoEx);
        return this;
    }

    public EZRealPlayerManager setDeviceInfoEx(DeviceInfoEx deviceInfo)
    {
        // Replaces the looked-up device info without telling the player. Calling setCameraInfo
        // afterwards overwrites this value again.
        mDeviceInfoEx = deviceInfo;
        return this;
    }

    public DeviceInfoEx getDeviceInfoEx()
    {
        return mDeviceInfoEx;
    }

    public CameraInfoEx getCameraInfoEx()
    {
        return mCameraInfoEx;
    }

    /**
     * 获取视频播放方式
     */
    public int getRealPlayType(){
        // Reads the type last set on the player. That includes the RTSP type set when a P2P or CAS
        // start failed, so after a fallback it differs from the device's configured type.
        return this.realPlayer.getRealPlayType();
    }

    /**
     * <p>
     * 获取是否支持声音对讲
     * </p>
     * <p>
     * 0-不支持，1-支持全双工，2-支持半双工，3-支持全双工和半双工
     * </p>
     */
    public int getSupportTalk()
    {
        // With no device info this returns 0, which the javadoc above defines as no talk support.
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportTalk();
        else
            return 0;
    }

    /**
     * 前端能力，是否支持上下翻转视频
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzTopBottomMirror()
    {
        // This and the PTZ getters below all follow one rule: they pass on the device's value, or
        // return 0 when no device info is set.
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzTopBottomMirror();
        else
            return 0;
    }

    /**
     * 前端能力，是否支持左右翻转视频
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzLeftRightMirror()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzLeftRightMirror();
        else
            return 0;
    }

    /**
     * 前端能力，是否支持中心翻转视频
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzCenterMirror()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzCenterMirror();
        else
            return 0;
    }

    /**
     * 前端能力，是否支持巡航
     *
     * @return 0 - 不支持 1- 自定义巡航 2- 预置点巡航
     */
    public int getSupportPtzFigureCruise()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzFigureCruise();
        else
            return 0;
    }

    /**
     * 前端能力，是否支持普通巡航
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzCommonCruise()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzCommonCruise();
        else
            return 0;
    }

    /**
     * 云台能力，是否支持变倍
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzZoom()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzZoom();
        else
            return 0;
    }

    /**
     * 云台能力，是否支持45度方向定位
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtz45Degree()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtz45Degree();
        else
            return 0;
    }

    /**
     * 云台能力，是否支持左右转动
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzLeftRight()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzLeftRight();
        else
            return 0;
    }

    /**
     * 云台能力，是否支持上下转动
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzTopBottom()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSupportPtzTopBottom();
        else
            return 0;
    }

    /**
     * 云台能力，是否支持隐私遮盖
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportPtzPrivacy()
    {
        // Returns 0 for every device and never reads mDeviceInfoEx.
        return 0;
    }

    /**
     * 设备隐私遮盖，是否处于遮盖模式
     *
     * @return 0 - 否 1 - 是
     */
    public int getPrivacyStatus()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getPrivacyStatus();
        else
            return 0;
    }

    public void setPrivacyStatus(int status)
    {
        // Only the cached device info is changed. The call does nothing when no device is set.
        if (mDeviceInfoEx != null)
        {
            mDeviceInfoEx.setPrivacyStatus(status);
        }
    }

    /**
     * 设备声源定位是否开启
     *
     * @return 0 - 否 1 - 是
     */
    public int getSoundLocalizationStatus()
    {
        if (mDeviceInfoEx != null)
            return mDeviceInfoEx.getSoundLocalizationStatus();
        else
            return 0;
    }

    public void setSoundLocalizationStatus(int status)
    {
        // Like setPrivacyStatus, this only updates the cached device info, and does nothing when
        // none is set.
        if (mDeviceInfoEx != null)
        {
            mDeviceInfoEx.setSoundLocalizationStatus(status);
        }
    }

    /**
     * 是否支持SSL
     *
     * @return 0 - 否 1 - 是
     */
    public int getSupportSsl()
    {
        // Fixed at 0. No device or camera field is read.
        return 0;
    }

    /**
     * sdk能力，SSL权限
     *
     * @return 0 - 否 1 - 是
     */
    public int getSslPermission()
    {
        return 0;
    }

    public int getVideoLevel()
    {
        // Returns 0 when no camera is set, the same value as VIDEO_LEVEL_FLUNET.
        if (mCameraInfoEx != null)
        {
            return mCameraInfoEx.getVideoLevel();
        }
        return 0;
    }

    public String getCapability()
    {
        if (mCameraInfoEx != null)
        {
            return mCameraInfoEx.getCapability();
        }
        // Returns an empty string, not null, when no camera is set.
        return "";
    }

    /**
     * sdk能力，是否支持预览
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getRealPlayPermission()
    {
        // The permission getters read the camera, not the device, and most of them fall back to 0
        // when no camera is set.
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getRealPlayPermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持录像查看
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getRemotePlayPermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getRemotePlayPermission();
        else
            return 0;
    }

    public int getMessagePermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getMessagePermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持音频对讲
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getTalkPermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getTalkPermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持前端分辨率配置
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getQualityPermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getQualityPermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持抓拍
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getCapturePermission()
    {
        // Unlike most permission getters, this defaults to 1, so capture counts as permitted
        // before a camera is set.
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getCapturePermission();
        else
            return 1;
    }

    /**
     * sdk能力，是否支持录像
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getRecordPermission()
    {
        // Also defaults to 1 with no camera, matching getCapturePermission.
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getRecordPermission();
        else
            return 1;
    }

    /**
     * sdk能力，是否支持共享
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getSharePermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getSharePermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持云台操作
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getPtzPermission()
    {
        if (mCameraInfoEx != null)
            return mCameraInfoEx.getPtzPermission();
        else
            return 0;
    }

    /**
     * sdk能力，是否支持语音
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getSpeechPermission()
    {
        if (mCameraInfoEx != null) {
            return mCameraInfoEx.getSpeechPermission();
        }
        return 0;
    }

    /**
     * sdk能力，是否支持隐私遮盖
     *
     * @return 0 - 不支持 1 - 支持
     */
    public int getPrivacyPermission()
    {
        // Returns 0 for every camera and never reads mCameraInfoEx.
        return 0;
    }

    public EZRealPlayer getRealPlayer()
    {
        return realPlayer;
    }

    public void setStopStatus(boolean mStopStatus)
    {
        // The manager's copy is what the start methods check. The player's copy lets it react to
        // the same request on its own.
        this.mStopStatus = mStopStatus;
        realPlayer.setStopStatus(mStopStatus);
    }

    public boolean getStopStatus()
    {
        return this.mStopStatus;
    }

    public EZRealPlayerHelper.PlayStage getRealPlayStage()
    {
        return realPlayStage;
    }

    public void setRealPlayStage(EZRealPlayerHelper.PlayStage realPlayStage)
    {
        // Only stored and returned here. It starts at STOP_STAGE and is changed only through this
        // setter.
        this.realPlayStage = realPlayStage;
    }

    private int gsmSignalStrength = 0;

    public void setGsmSignalStrength(int gsmSignalStrength)
    {
        // Only stored by this setter.
        this.gsmSignalStrength = gsmSignalStrength;
    }

    /*
     * 选择取流方式。选择值固定为0，因此总是使用RTSP取流。
     */
    private void selectRealPlayType()
    {
        // With no device info, RTSP is chosen at once and nothing is logged.
        if (mDeviceInfoEx == null)
        {
            realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
            return;
        }

        final int playType = 0;

        // The device's network type and the client's network type are read only for logging and
        // for case 1 of the switch below.
        int netType = mDeviceInfoEx.getNetType();

        int mNetType = mAppManager.getNetType();

        LogUtil.debugLog(TAG, "netType(设备) = " + netType);
        LogUtil.debugLog(TAG, "mNetType(网段) = " + mNetType);

        switch (playType)
        {
            case 0:
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                break;

            case 1:
                // Case 1 uses RTSP only when device and client report the same type and that type
                // is 4, 6, 7 or 8. For example, device 4 and client 6 gives P2P, while 7 and 7
                // gives RTSP.
                if (netType == 4 && mNetType == 4 ||
                        netType == 6 && mNetType == 6  ||
                        netType == 7 && mNetType == 7 ||
                        netType == 8 && mNetType == 8)
                {
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                }
                else
                {
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                }
                break;

            default:
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                break;
        }
    }

    /** 开始实时预览 */
    public boolean startPlay() throws HCNetSDKException, PlaySDKException, RtspClientException, InnerException, BaseException, CASClientSDKException{
        // The stop flag is checked before the inputs are validated, so a stopped manager returns
        // false even when it has no camera or device.
        if(mStopStatus){
            return false;
        }
        if(mCameraInfoEx == null || mDeviceInfoEx == null){
            // A missing camera or device is reported as InnerException with code 400002, the same
            // code that newDeviceStartPlay uses.
            throw new InnerException("input param eques null", 400002);
        }
        int channelNo = mCameraInfoEx.getChannelNo();
        // The camera's stream type is passed on unchanged here. newDeviceStartPlay maps it to 1 or
        // 2 instead.
        int streamType = mCameraInfoEx.getStreamType();

        // The device's type is the starting point, and 0 means automatic selection in the branch
        // below.
        int playType = mDeviceInfoEx.getRealPlayType();

        // A forced stream type of 3 always means RTSP. For 1004 or 1005, RTSP is forced only when
        // ConnectionDetector reports a type other than 3: force 1005 with connection type 1 gives
        // RTSP, while connection type 3 keeps the device's type.
        if(mCameraInfoEx.getForceStreamType() == 3) {
            playType = VIDEO_PLAY_TYPE_RTSP;
        }else {
            if((mCameraInfoEx.getForceStreamType() == 1005
                    || mCameraInfoEx.getForceStreamType() == 1004)) {
                int connectionType = ConnectionDetector.getConnectionType(mContext);
                if(connectionType != 3){
                    playType = VIDEO_PLAY_TYPE_RTSP;
                }
            }
        }

        // Checked again because the connection check above may take time, during which a stop can
        // arrive.
        if(mStopStatus){
            return false;
        }
        if(playType == 0){ //由EZOpenSDK进行选择
            playMode = 0;

            // Forwarding counts as available only when getInUpnp returns exactly 1.
            boolean isSshForward = mDeviceInfoEx.getInUpnp() == 1;

            if(mStopStatus){
                return false;
            }

            // -1 marks a failed login. An HCNetSDKException is caught and printed, so the method
            // goes on to RTSP or P2P instead of throwing.
            long loginID = -1;
            try{
                loginID = mDeviceInfoEx.getLoginID(true);
            }
            catch (HCNetSDKException e)
            {
                e.printStackTrace();
            }

            // With forwarding on and a valid login, the PSIA player is started and the method
            // returns at once. The long login ID is cast to int for the player.
            if (isSshForward && loginID != -1)
            {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                realPlayer.startPlay((int)loginID, channelNo, streamType, mDeviceInfoEx);
                return true;
            }


            if(mStopStatus){
                return false;
            }

            // This branch is reached when forwarding is off. A valid login still goes through
            // PSIA; otherwise the type comes from selectRealPlayType.
            if(loginID != -1)
            {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                realPlayer.startPlay((int)loginID, channelNo, streamType, mDeviceInfoEx);

            }
            else
            {
                selectRealPlayType();
                // Any type other than P2P is started through the RTSP client.
                if(realPlayer.getRealPlayType() != VIDEO_PLAY_TYPE_P2P){
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                }
                else{
                    try{
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        // If P2P throws PPVClientException, the partly started P2P client is
                        // stopped and the type reset to RTSP before the RTSP client starts. Any
                        // other exception propagates to the caller.
                        realPlayer.startPlayByPPVClient(channelNo, streamType, mDeviceInfoEx);
                    }catch (PPVClientException e){
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.stopPlayByPPVClient();
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }
                }
            }
        } else{//手动选择
            // Manual mode: the device's or forced type is set on the player before the switch. A
            // type not covered by the cases, such as 4 or 5, starts nothing, yet the method still
            // returns true.
            playMode = 1;
            realPlayer.setRealPlayType(playType);
            switch (playType){
                case VIDEO_PLAY_TYPE_PISA_INSIDE:
                {
                    // Here a login failure is not caught: an HCNetSDKException from getLoginID
                    // reaches the caller, unlike in the automatic branch.
                    long loginId = mDeviceInfoEx.getLoginID(true);
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.startPlay((int)loginId, channelNo, streamType, mDeviceInfoEx);
                }
                    break;
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);

                    break;
                case VIDEO_PLAY_TYPE_P2P:

                {
                    try{
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                        // Same fallback as in the automatic branch: stop the P2P client, switch
                        // the type to RTSP, then start RTSP.
                        realPlayer.startPlayByPPVClient(channelNo, streamType, mDeviceInfoEx);
                    }catch (PPVClientException e){
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.stopPlayByPPVClient();
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }
                }
                    break;
            }
        }
        // True only means a start call was made and did not throw. It does not mean frames are
        // arriving.
        return true;
    }

    /**
     * <p>
     * 开始实时预览
     * </p>
     *
     * @throws HCNetSDKException
     *             设备异常
     * @throws PlaySDKException
     *             播放库异常
     * @throws InnerException
     *             内部异常 */
    public boolean newDeviceStartPlay() throws HCNetSDKException, PlaySDKException, RtspClientException, InnerException,
            CASClientSDKException, BaseException {
        // Does the same job as startPlay, but starts every non-RTSP type through the player's
        // newDeviceStartPlay and falls back to RTSP on CASClientSDKException.
        LogUtil.i(TAG, "Enter newDeviceStartPlay,  .this:" + this);

        if (mStopStatus)
        {
            return false;
        }

        if (null == mCameraInfoEx || null == mDeviceInfoEx)
        {
            throw new InnerException("input param eques null", 400002);
        }

        int channelNo = mCameraInfoEx.getChannelNo();

        int streamType;
        // The camera's stream type is mapped to two values: 0 becomes 1 and anything else becomes
        // 2. For example, 0 gives 1, while 1 or 2 gives 2.
        if (0 == mCameraInfoEx.getStreamType())
        {
            streamType = 1;
        }
        else
        {
            streamType = 2;
        }
        int realPlayType = VIDEO_PLAY_TYPE_RTSP;
        // Shared cameras start from RTSP, others from the device's type. The forced stream type
        // below can still change either one to RTSP.
        if (mCameraInfoEx.isSharedCamera())
        {
            realPlayType = VIDEO_PLAY_TYPE_RTSP;
        }
        else
        {
            realPlayType = mDeviceInfoEx.getRealPlayType();
        }

        // Same forcing rule as in startPlay: 3 always means RTSP, and 1004 or 1005 mean RTSP
        // unless the connection type is 3.
        if (mCameraInfoEx.getForceStreamType() == 3)
        {
            realPlayType = VIDEO_PLAY_TYPE_RTSP;
        }
        else
        {
            if ((mCameraInfoEx.getForceStreamType() == 1005 || mCameraInfoEx.getForceStreamType() == 1004))
            {
                int connectionType = ConnectionDetector.getConnectionType(mContext);
                if (connectionType != 3)
                {
                    realPlayType = VIDEO_PLAY_TYPE_RTSP;
                }
            }
        }

        if (mStopStatus)
        {
            return false;
        }

        // Automatic order: first the LAN (getInLan equals 1) as PISA_INSIDE, then forwarding
        // (getInUpnp equals 1) as PISA_OUTSIDE, and only then selectRealPlayType.
        if (realPlayType == 0)
        {
            LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInLan " + mDeviceInfoEx.getDeviceID());
            LogUtil.i(TAG, "newDeviceStartPlay, realPlayType is 0.  .this:" + this);

            boolean isPisaInside = mDeviceInfoEx.getInLan() == 1;

            if (mStopStatus)
            {
                return false;
            }

            if (isPisaInside)
            {
                try
                {
                    LogUtil.i(TAG, "newDeviceStartPlay, By PSIA get stream... .this:" + this);
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);

                    // No login ID is needed on this path, unlike the PSIA path in startPlay.
                    realPlayer.newDeviceStartPlay(channelNo, streamType, mDeviceInfoEx);
                }
                catch (CASClientSDKException e)
                {
                    // The failed CAS start is stopped before the type is switched to RTSP, so
                    // stopPlay then finds RTSP as the active type.
                    realPlayer.newDeviceStopPlay();

                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                }
            }
            else
            {
                LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInUpnp " + mDeviceInfoEx.getDeviceID());
                boolean isSshForward = mDeviceInfoEx.getInUpnp() == 1;

                if (mStopStatus)
                {
                    return false;
                }

                if (isSshForward)
                {
                    try
                    {
                        LogUtil.i(TAG,
                                "newDeviceStartPlay, upnp By PSIA get stream... .this:" + this);
                        // The outside PSIA path uses the same CAS start call as the LAN path and
                        // differs only in the type recorded on the player.
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_OUTSIDE);
                        realPlayer.newDeviceStartPlay(channelNo, streamType, mDeviceInfoEx);
                    }
                    catch (CASClientSDKException e)
                    {
                        realPlayer.newDeviceStopPlay();

                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }
                }
                else
                {
                    selectRealPlayType();
                    if (realPlayer.getRealPlayType() != VIDEO_PLAY_TYPE_P2P)
                    {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }
                    else
                    {
                        try
                        {
                            LogUtil.debugLog(TAG, "By P2P get stream...");
                            // P2P goes through the CAS start here, not the PPV client, so the
                            // fallback catches CASClientSDKException.
                            realPlayer.newDeviceStartPlay(channelNo, streamType, mDeviceInfoEx);
                        }
                        catch (CASClientSDKException e)
                        {
                            realPlayer.newDeviceStopPlay();

                            LogUtil.debugLog(TAG, "By RTSP get stream...");
                            realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                            realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                        }
                    }
                }
            }
        }
        else
        {

            LogUtil.i(TAG, "newDeviceStartPlay, realPlayType is " + realPlayType + " .this:" + this);
            // Types not covered by the switch, such as STREAM, are recorded on the player but
            // start nothing, and the method returns true.
            realPlayer.setRealPlayType(realPlayType);
            switch (realPlayType)
            {
                // Both PSIA types share one path: a CAS start, with an RTSP fallback if it throws
                // CASClientSDKException.
                case VIDEO_PLAY_TYPE_PISA_INSIDE:
                case VIDEO_PLAY_TYPE_PISA_OUTSIDE:
                    LogUtil.i(TAG, "newDeviceStartPlay,  PISA_INSIDE&PISA_OUTSIDE" + realPlayType
                            + " .this:" + this);

                    try
                    {
                        LogUtil.debugLog(TAG, "By PSIA get stream...");
                        realPlayer.setRealPlayType(realPlayType);
                        realPlayer.newDeviceStartPlay(channelNo, streamType, mDeviceInfoEx);
                    }
                    catch (CASClientSDKException e)
                    {
                        realPlayer.newDeviceStopPlay();

                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }

                    break;
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.i(TAG, "newDeviceStartPlay,  By RTSP get stream ..." + realPlayType
                            + " .this:" + this);
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);

                    break;
                case VIDEO_PLAY_TYPE_P2P:
                    LogUtil.i(TAG, "newDeviceStartPlay,  VIDEO_PLAY_TYPE_P2P" + realPlayType
                            + " .this:" + this);
                    try
                    {
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_P2P);
                        realPlayer.newDeviceStartPlay(channelNo, streamType, mDeviceInfoEx);
                    }
                    catch (CASClientSDKException e)
                    {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        // The CAS client is stopped before RTSP starts, in the same order as in
                        // the other fallbacks.
                        realPlayer.newDeviceStopPlay();
                        realPlayer.setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, channelNo, streamType);
                    }

                    break;
            }
        }

        return true;
    }

    /**
     * 停止预览
     */
    public void stopPlay(CameraInfo cameraInfo)
    {
        LogUtil.i(TAG, "Enter stopPlay,  .this:" + this);

        // Only the client that matches the current play type is stopped. STREAM stops no client
        // here, but the device is still logged out.
        int playType = realPlayer.getRealPlayType();
        // PISA_INSIDE may have been started either through the PSIA player (startPlay) or through
        // the CAS call (newDeviceStartPlay), so both are stopped.
        if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE)
        {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA");
            realPlayer.stopPlay();
            realPlayer.newDeviceStopPlay();
        }
        else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE)
        {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA outside");
            realPlayer.newDeviceStopPlay();
        }
        else if (playType == VIDEO_PLAY_TYPE_P2P)
        {
            LogUtil.debugLog(TAG, "stopPlay->stop p2p");
            realPlayer.stopPlayByPPVClient();
        }
        else if (playType == VIDEO_PLAY_TYPE_RTSP)
        {
            LogUtil.debugLog(TAG, "stopPlay->stop rtsp");
            realPlayer.stopPlayByRtspClient();
        }

        // The logout runs for every play type, including types for which no client was stopped
        // above.
        if(mDeviceInfoEx != null)
            mDeviceInfoEx.logout();
    }

    /** 返回值为缩略图路径 */
    public String startRecord(String savePath, Resources res, int playType) throws HCNetSDKException,
            InnerException, PlaySDKException, RtspClientException
    {
        // A null path or missing camera gives code 400001, while an empty path gives 400002.
        if (savePath == null || mCameraInfoEx == null)
            throw new InnerException("obj == null", 400001);

        if (savePath.equalsIgnoreCase("")) throw new InnerException("root path error", 400002);

        String filePath;
        try
        {
            // The generated path has no extension. Its thumbnail path is derived from it before
            // ".mp4" is appended, so base X becomes X.mp4 with a thumbnail at that derived path
            // plus ".jpeg".
            filePath = GenerateFilePath.generateFilePath(savePath, mCameraInfoEx.getCameraID(), mCameraInfoEx.getDeviceID());
        }
        catch (IOException e)
        {
            throw new InnerException(e.getLocalizedMessage());
        }
        if (filePath == null) throw new InnerException("file path == null", 400001);

        String thumbFilePath = GenerateFilePath.generateThumbnailPath(filePath);
        if (thumbFilePath == null) throw new InnerException("thumbnail path == null", 400001);

        filePath += ".mp4";
        thumbFilePath += ".jpeg";
        boolean isCreatFileSuccess = true;
        File videoFile = new File(filePath);
        // Both files are created ahead of time if missing. Only an IOException marks a failure,
        // and the second file is still attempted after the first one fails.
        if (!videoFile.exists())
        {
            try
            {
                videoFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                isCreatFileSuccess = false;
            }
        }

        File thumbFile = new File(thumbFilePath);
        if (!thumbFile.exists())
        {
            try
            {
                thumbFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                isCreatFileSuccess = false;
            }
        }

        // When either creation failed, both files are deleted, even one that existed before this
        // call. A failed delete is only logged, and then InnerException is thrown.
        if (!isCreatFileSuccess)
        {
            if (!videoFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw new InnerException("IO Exception");
        }

        try
        {
            // On PlaySDKException or InnerException the two files are removed and the same
            // exception is rethrown. Only these two types trigger the cleanup.
            realPlayer.startRecord(filePath, thumbFilePath, res, playType);
        }
        catch (PlaySDKException e)
        {
            if (!videoFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }
        catch (InnerException e)
        {
            if (!videoFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }
        // 调起媒体库更新
        MediaScanner mediaScanner = new MediaScanner(mContext);
        // The new video is registered with the media scanner. The method returns the thumbnail
        // path, not the video path.
        mediaScanner.scanFile(filePath, "mp4");
        return thumbFilePath;
    }

    public void stopRecord()
    {
        // Stopping a recording does not delete or rescan the files that startRecord created.
        realPlayer.stopRecord();
    }

    public boolean isSoundOpen()
    {
        return realPlayer.isSoundOpen();
    }

    public boolean openSound()
    {
        return realPlayer.openSound();
    }

    public void closeSound()
    {
        // The manager's closeSound maps to the player's stopSound.
        realPlayer.stopSound();
    }

    public void stopAllRealPlay()
    {
        // Stops the ad and every stream client whatever the current play type, then logs out. This
        // suits teardown when the active type is not known.
        stopAdPlay();
        realPlayer.stopPlay();
        realPlayer.stopPlayByPPVClient();
        realPlayer.newDeviceStopPlay();
        realPlayer.stopPlayByRtspClient();

        if(mDeviceInfoEx != null)
            mDeviceInfoEx.logout();
    }

    public String getType()
    {
        // Returns an empty string when no device is set. Otherwise it builds a one-line diagnostic
        // from both network types, a label for the stream type and the player's total call time.
        String type = "";
        if (mDeviceInfoEx == null)
        {
            return type;
        }
        int playType = realPlayer.getRealPlayType();
        // Devices that support V17 get CAS-prefixed labels for PSIA and a STREAM label. On other
        // devices STREAM, or any unmatched type, leaves the label empty.
        if (mDeviceInfoEx.isSupportV17())
        {
            if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE)
            {
                type = "CAS->INSIDE";
            }
            else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE)
            {
                type = "CAS->OUTSIDE";
            }
            else if (playType == VIDEO_PLAY_TYPE_P2P)
            {
                type = "P2P";
            }
            else if (playType == VIDEO_PLAY_TYPE_RTSP)
            {
                type = "RTSP";
            }
            else if (playType == VIDEO_PLAY_TYPE_STREAM)
            {
                type = "STREAM";
            }
        }
        else
        {
            if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE)
            {
                type = "PSIA_INSIDE";
            }
            else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE)
            {
                type = "PISA_OUTSIDE";
            }
            else if (playType == VIDEO_PLAY_TYPE_P2P)
            {
                type = "P2P";
            }
            else if (playType == VIDEO_PLAY_TYPE_RTSP)
            {
                type = "RTSP";
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("客户端和设备网络类型：").append(mAppManager.getNetType()).append("|").append(mDeviceInfoEx.getNetType())
                .append(" 取流方式：").append(type).append(" 调用接口耗时：").append(realPlayer.getPlayTimeInfo().getTotalTime());

        return sb.toString();
    }

    /** 设置F1设备补灯模式 */
    public void f1SetLight(int lightType) throws CASClientSDKException
    {
        // The channel comes from the current camera, so setCameraInfo must be called with a
        // non-null camera first.
        realPlayer.f1SetLight(mCameraInfoEx.getChannelNo(), lightType);
    }

    /** 获取F1设备补灯模式 */
    public int f1GetLight() throws CASClientSDKException
    {
        return realPlayer.f1GetLight();
    }

    public String capturePicture(String savePath, Resources res, int playType) throws InnerException, PlaySDKException
    {
        // Validation and file handling follow startRecord, but both files end in ".jpg".
        if (savePath == null || mCameraInfoEx == null)
            throw new InnerException("obj == null", 400001);

        if (savePath.equalsIgnoreCase("")) throw new InnerException("root path error", 400002);

        String filePath;
        try
        {
            filePath = GenerateFilePath.generateFilePath(savePath, mCameraInfoEx.getCameraID(), mCameraInfoEx.getDeviceID());
        }
        catch (IOException e)
        {
            throw new InnerException("IOException generate file path fail" + e.getLocalizedMessage());
        }
        if (filePath == null) throw new InnerException("generate file path == null", 400001);

        String thumbFilePath = GenerateFilePath.generateThumbnailPath(filePath); // 缩略图
        if (thumbFilePath == null)
            throw new InnerException("generate thumbnail file path == null", 400001);
        // For base X the full picture is X.jpg and the thumbnail is the derived thumbnail path
        // plus ".jpg".
        filePath = new StringBuilder(filePath).append(".jpg").toString();// 大图
        thumbFilePath = new StringBuilder(thumbFilePath).append(".jpg").toString();

        boolean isCreatFileSuccess = true;
        File pictureFile = new File(filePath);
        if (!pictureFile.exists())
        {
            try
            {
                pictureFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                isCreatFileSuccess = false;
            }
        }

        File thumbFile = new File(thumbFilePath);
        if (!thumbFile.exists())
        {
            try
            {
                thumbFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                isCreatFileSuccess = false;
            }
        }

        // As in startRecord, a failure to create either file deletes both and throws.
        if (!isCreatFileSuccess)
        {

            if (!pictureFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw new InnerException("IOException creat file fail");
        }

        try
        {
            // Only PlaySDKException and InnerException from the player remove the two files before
            // being rethrown.
            realPlayer.capturePictrue(filePath, thumbFilePath, res, playType);
        }
        catch (PlaySDKException e)
        {
            if (!pictureFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }
        catch (InnerException e)
        {
            if (!pictureFile.delete())
            {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbFile.delete())
            {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }

        // 调起媒体库更新
        MediaScanner mediaScanner = new MediaScanner(mContext);
        mediaScanner.scanFile(filePath, "jpg");
        // Returns the full picture path. startRecord, by contrast, returns its thumbnail path.
        return filePath;
    }

    public byte[] getPictrue() throws PlaySDKException, InnerException
    {
        // Returns the player's bytes directly, without writing any file.
        return realPlayer.getPictrue();
    }

    public Calendar getOSDTime()
    {
        return realPlayer.getOSDTime();
    }

    public void setVedioMode(CameraInfoEx camera, int vedioMode) throws BaseException
    {
        // Uses the camera passed in, not mCameraInfoEx, and sends its camera ID, device ID and
        // channel with the new level to the API singleton. Failures arrive as BaseException.
        EzvizAPI.getInstance().setDeviceVideoLevel(camera.getCameraID(), camera.getDeviceID(), camera.getChannelNo(), vedioMode);
    }

    public int getStatus()
    {
        return realPlayer.getStatus();
    }

    public void setPlaySurface(SurfaceHolder holder)
    {
        // The surface is stored only on the player, which is where getPlaySurface reads it back.
        realPlayer.setPlaySurface(holder);
    }

    public SurfaceHolder getPlaySurface()
    {
        return realPlayer.getPlaySurface();
    }

    /**
     * 启动贴片广告
     */
    public boolean startAdPlay()
    {
        // Returns the player's own result for starting the ad. stopAllRealPlay also stops the ad.
        return realPlayer.startAdPlay();
    }

    public void stopAdPlay()
    {
        realPlayer.stopAdPlay();
    }

    /***
     * 获取当前流量
     */
    public long getStreamFlow()
    {
        // Returns the player's counter as it is now. setStreamFlow adds this value to the stored
        // totals and then resets it.
        return realPlayer.getStreamFlow();
    }

    /**
     * 统计流量
     */
    public void setStreamFlow()
    {
        // The current flow is always added to the stored running total. The month and day totals
        // are either increased or restarted, depending on how the stored date compares with
        // today's.
        LocalInfo localInfo = LocalInfo.getInstance();
        long curFlow = getStreamFlow();
        String date = localInfo.getDate();
        Calendar cal = Calendar.getInstance();
        // Today's key is the year padded to four digits, then the month and the day padded to two
        // digits, as formatted from Calendar.
        String curDate = String.format("%04d%02d%02d", cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        long totleFlow = localInfo.getTotleFlow();
        totleFlow += curFlow;
        localInfo.setTotleFlow(totleFlow);
        localInfo.setCurFlow(curFlow);
        // The first six characters are the year and month. If they match, the flow is added to the
        // month total; if not, the month total restarts at this flow.
        if (date.substring(0, 6).equalsIgnoreCase(curDate.substring(0, 6)))
        {
            long monthFlow = localInfo.getMonthFlow();
            monthFlow += curFlow;
            localInfo.setMonthFlow(monthFlow);
        }
        else
        {
            localInfo.setMonthFlow(curFlow);
        }
        // An exact match on all eight characters means the same day. Otherwise the day total
        // restarts at the current flow.
        if (date.equalsIgnoreCase(curDate))
        {
            long todayFlow = localInfo.getTodayFlow();
            todayFlow += curFlow;
            localInfo.setTodayFlow(todayFlow);
        }
        else
        {
            localInfo.setTodayFlow(curFlow);
        }
        // The stored date is moved to today only after both comparisons, so each comparison uses
        // the date of the previous call.
        localInfo.setDate(curDate);

        // The counter is reset once its value has been added to every total, so the same amount is
        // not added again by the next call.
        resetStreamFlow();
    }

    /***
     * 重置流量统计
     */
    public void resetStreamFlow()
    {
        realPlayer.resetStreamFlow();
    }

    public void setDisplayRegion(boolean bDisplayVod, CustomRect realRect, CustomRect showRect)
            throws PlaySDKException, InnerException
    {
        // Passes the two rectangles and the flag on unchanged. PlaySDKException and InnerException
        // from the player reach the caller.
        realPlayer.setDisplayRegion(bDisplayVod, realRect, showRect);
    }

}
