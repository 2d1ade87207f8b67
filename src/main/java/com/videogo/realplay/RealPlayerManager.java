/*
 * Drives live camera preview by pairing one RealPlayer, which does the streaming, with an
 * EZMediaCommunicator, which supplies device state, permissions and routing hints. Callers
 * construct the manager, call setMPParameters so the communicator exists, then setCameraInfo so
 * device info can be fetched, and then call startPlay or newDeviceStartPlay. Each start method
 * picks a route (PSIA/CAS inside or outside, P2P or RTSP) from communicator values, tries it, and
 * on some failures falls back to RTSP. The chosen play type is stored in RealPlayer and read back
 * by stopPlay and getType, and the stop flag is shared with RealPlayer and polled during start.
 * Recording, capture, sound, ads and traffic accounting are forwarded to RealPlayer, with file
 * creation and LocalInfo bookkeeping done here.
 */
package com.videogo.realplay;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZMPParameter;
import com.videogo.openapi.EZMediaCommunicator;
import com.videogo.openapi.EZPlayDataConsumer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class RealPlayerManager {

    private static final String TAG = "RealPlayerManager";
    /**
     * Stored and handed to RealPlayer. The start methods take the channel and camera ID from the
     * communicator, not from this object.
     */
    private CameraInfoEx mCameraInfoEx = null;
    private RealPlayer realPlayer = null;
    private AppManager mAppManager = null;
    /**
     * Filled by setCameraInfo through the communicator, or set directly by setDeviceInfoEx.
     * startPlay refuses to run while it is null, and selectRealPlayType falls straight to RTSP
     * when it is null.
     */
    private DeviceInfoEx mDeviceInfoEx = null;

    private Context mContext = null;

    /**
     * These match the values getSupportTalk is documented to return ("1or3").
     */
    public static final int TALK_FULL_DUPLEX = 1;
    public static final int TALK_HALF_DUPLEX = 3;

    public static final int VIDEO_LEVEL_FLUNET = 0;
    public static final int VIDEO_LEVEL_BALANCED = 1;
    public static final int VIDEO_LEVEL_HD = 2;

    /**
     * Play type codes are stored in RealPlayer and decide which client stopPlay shuts down and
     * which label getType prints. A communicator real play type of 0, which has no constant, means
     * automatic selection in both start methods.
     */
    public static final int VIDEO_PLAY_TYPE_PISA_INSIDE = 1;
    /**
     * 扩展CAS取流
     */
    public static final int VIDEO_PLAY_TYPE_PISA_OUTSIDE = 4;
    public static final int VIDEO_PLAY_TYPE_P2P = 2;
    public static final int VIDEO_PLAY_TYPE_RTSP = 3;

    /**
     * 直推
     */
    public static final int VIDEO_PLAY_TYPE_STREAM = 5;

    /**
     * 取流方式选择：0 = 自动，1 = 指定
     */
    private int playMode = 0;

    /**
     * Taken from the parameters in setMPParameters and null until then. The capability and
     * permission getters fall back to fixed defaults while it is null, but f1SetLight and
     * setVedioMode dereference it directly.
     */
    private EZMediaCommunicator mCommunicator;

    private EZMPParameter mMPParameters;

    /**
     * Mirrored into RealPlayer by setStopStatus. Both start methods read it at several points and
     * return false as soon as it is true.
     */
    private boolean mStopStatus = false;
    private Handler mHandler = null;

    /**
     * Held only for callers through getRealPlayStage and setRealPlayStage. No other method here
     * reads or changes it.
     */
    private RealPlayerHelper.PlayStage playStage = RealPlayerHelper.PlayStage.STOP_STAGE;

    private int gsmSignalStrength = 0;

    public static final int REAL_PLAY_PRE_STREAM_TYPE_UNINIT = 0;
    public static final int REAL_PLAY_PRE_STREAM_TYPE_NORMAL = 1;
    // 取流方式发生变化
    public static final int REAL_PLAY_PRE_STREAM_TYPE_CHANGE = 2;

    /**
     * RealPlayer is created at once, so the forwarding methods have a target even before
     * setMPParameters supplies the communicator.
     */
    public RealPlayerManager(Context context) {
        mContext = context;

        mAppManager = AppManager.getInstance();

        realPlayer = new RealPlayer(mContext);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
        realPlayer.setHandler(mHandler);
    }

    /**
     * The parameter object must be non-null because its communicator field is read immediately.
     * The same object is passed to RealPlayer. Call this before setCameraInfo so that the
     * device-info lookup there can run.
     */
    public void setMPParameters(EZMPParameter communicator) {
        mMPParameters = communicator;
        mCommunicator = mMPParameters.mEZCommunicator;
        realPlayer.setMPParameters(mMPParameters);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setCameraInfo(final CameraInfoEx cameraInfo) {
        mCameraInfoEx = cameraInfo;
        /** 获取设备信息 **/
        if (mCommunicator != null) {
            try {
                // The device ID comes from the communicator, not from the cameraInfo argument. If
                // the lookup throws InnerException, the previous mDeviceInfoEx is kept and the
                // error is only printed.
                mDeviceInfoEx = mCommunicator.getDeviceInfoExById(mCommunicator.cameroInfo_getDeviceID());
            } catch (InnerException e) {
                e.printStackTrace();
            }
        }
        // RealPlayer gets the argument whether or not the device lookup succeeded.
        realPlayer.setCameraInfo(cameraInfo);
    }

    /**
     * 设置设备信息
     */
    public void setDeviceInfoEx(final DeviceInfoEx mDeviceInfoEx) {
        this.mDeviceInfoEx = mDeviceInfoEx;
    }

    /**
     * 获取设备信息
     */
    public DeviceInfoEx getDeviceInfoEx() {
        return mDeviceInfoEx;
    }

    public CameraInfoEx getCameraInfoEx() {
        return mCameraInfoEx;
    }

    public int getRealPlayType() {
        return realPlayer.getRealPlayType();
    }

    /**
     * 1or3
     *
     * @return talkSupportType
     */
    public int getSupportTalk() {
        // Returns 0 while no communicator is set, which matches neither TALK_FULL_DUPLEX nor
        // TALK_HALF_DUPLEX.
        return mCommunicator != null ? mCommunicator.getSupportTalk() : 0;
    }

    /**
     * @return isSupportPtzTopBottomMirror
     */
    public int getSupportPtzTopBottomMirror() {
        return mCommunicator != null ? mCommunicator.getSupportPtzTopBottomMirror() : 0;
    }

    /**
     * @return iSupportPtzLeftRightMirror
     */
    public int getSupportPtzLeftRightMirror() {
        return mCommunicator != null ? mCommunicator.getSupportPtzLeftRightMirror() : 0;
    }

    /**
     * @return iSupportPtzCenterMirror
     */
    public int getSupportPtzCenterMirror() {
        return mCommunicator != null ? mCommunicator.getSupportPtzCenterMirror() : 0;
    }

    public int getSupportPtzFigureCruise() {
        return mCommunicator != null ? mCommunicator.getSupportPtzFigureCruise() : 0;
    }

    public int getSupportPtzCommonCruise() {
        return mCommunicator != null ? mCommunicator.getSupportPtzCommonCruise() : 0;
    }

    public int getSupportPtzZoom() {
        return mCommunicator != null ? mCommunicator.getSupportPtzZoom() : 0;
    }

    public int getSupportPtz45Degree() {
        return mCommunicator != null ? mCommunicator.getSupportPtz45Degree() : 0;
    }
    
    public int getSupportPtzLeftRight() {
        return mCommunicator != null ? mCommunicator.getSupportPtzLeftRight() : 0;
    }
    
    public int getSupportPtzTopBottom() {
        return mCommunicator != null ? mCommunicator.getSupportPtzTopBottom() : 0;
    }

    /**
     * @return iSupportSsl
     */
    public int getSupportSsl() {
        // Returns 0 without consulting the communicator. getSslPermission, getPrivacyPermission
        // and getSupportPtzPrivacy behave the same way.
        return 0;
    }

    public int getSslPermission() {
        return 0;
    }

    public int getPrivacyStatus() {
        return mCommunicator != null ? mCommunicator.getPrivacyStatus() : 0;
    }

    public void setPrivacyStatus(int status) {
        if (mCommunicator != null) {
            mCommunicator.setPrivacyStatus(status);
        }
    }

    /**
     * 是否支持隐私设置
     *
     * @return iSupportPrivacy
     */
    public int getPrivacyPermission() {
        return 0;
    }

    /**
     * @return iSupportPtzPrivacy
     */
    public int getSupportPtzPrivacy() {
        return 0;
    }

    /**
     * 获取声音定位状态方法
     */
    public int getSoundLocalizationStatus() {
        return mCommunicator != null ? mCommunicator.getSoundLocalizationStatus() : 0;
    }

    /**
     * 开启声音定位状态方法
     */
    public void setSoundLocalizationStatus(int status) {
        if (mCommunicator != null) {
            mCommunicator.setSoundLocalizationStatus(status);
        }
    }

    public int getVideoLevel() {
        return mCommunicator != null ? mCommunicator.getVideoLevel() : 0;
    }

    /**
     * 获取能力集
     */
    public String getCapability() {
        return mCommunicator != null ? mCommunicator.getCapability() : "";
    }

    /**
     * 获取实时预览权限
     */
    public int getRealPlayPermission() {
        return mCommunicator != null ? mCommunicator.getRealPlayPermission() : 0;
    }

    /**
     * 获取远程回放权限
     */
    public int getRemotePlayPermission() {
        return mCommunicator != null ? mCommunicator.getRemotePlayPermission() : 0;
    }

    /**
     * 获取留言权限
     */
    public int getMessagePermission() {
        return mCommunicator != null ? mCommunicator.getMessagePermission() : 0;
    }

    /**
     * 获取对讲权限
     */
    public int getTalkPermission() {
        return mCommunicator != null ? mCommunicator.getTalkPermission() : 0;
    }

    /**
     * 获取参数配置权限
     */
    public int getQualityPermission() {
        return mCommunicator != null ? mCommunicator.getQualityPermission() : 0;
    }

    /**
     * 获取抓拍权限
     */
    public int getCapturePermission() {
        // Unlike the other permission getters, which default to 0, capture defaults to 1 when no
        // communicator is set. getRecordPermission does the same.
        return mCommunicator != null ? mCommunicator.getCapturePermission() : 1;
    }

    /**
     * 获取录像权限
     */
    public int getRecordPermission() {
        return mCommunicator != null ? mCommunicator.getRecordPermission() : 1;
    }

    /**
     * 获取分享权限
     */
    public int getSharePermission() {
        return mCommunicator != null ? mCommunicator.getSharePermission() : 0;
    }

    /**
     * 获取云台权限
     */
    public int getPtzPermission() {
        return mCommunicator != null ? mCommunicator.getPtzPermission() : 0;
    }

    /**
     * 获取语音权限
     */
    public int getSpeechPermission() {
        return mCommunicator != null ? mCommunicator.getSpeechPermission() : 0;
    }

    /**
     * 实时播放实例
     */
    public RealPlayer getRealPlayer() {
        return realPlayer;
    }

    /**
     * 设置停止播放标志
     *
     * @param isStop
     */
    public void setStopStatus(boolean isStop) {
        // Setting the flag here makes the start methods here and RealPlayer's own routines see the
        // same stop request.
        mStopStatus = isStop;
        realPlayer.setStopStatus(mStopStatus);
    }

    public boolean getStopStatus() {
        return mStopStatus;
    }

    public RealPlayerHelper.PlayStage getRealPlayStage() {
        return playStage;
    }

    public void setRealPlayStage(RealPlayerHelper.PlayStage playStage) {
        this.playStage = playStage;
    }

    public void setGsmSignalStrength(int gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    /** ********************* 实时预览逻辑 ******************** */

    private void selectRealPlayType() {
        // Without device info, RTSP is chosen before the communicator is touched.
        if (mDeviceInfoEx == null) {
            realPlayer.setRealPlayType(RealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
            return;
        }

        int device_nettype = mCommunicator.getNetType();
        int client_nettype = mAppManager.getNetType();
        // 手动切换
        int streamtype = 0;

        LogUtil.debugLog(TAG, "netType(设备) = " + device_nettype);
        LogUtil.debugLog(TAG, "mNetType(网段) = " + client_nettype);

        switch (streamtype) {
            case 0:
                realPlayer.setRealPlayType(RealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                break;
            case 1:
                // Equal net types on both sides from the listed set pick RTSP, and any other
                // pairing picks P2P. For example, device 6 with client 6 gives RTSP, while device
                // 6 with client 4 gives P2P.
                if ((device_nettype == 4 && client_nettype == 4) || (device_nettype == 6 && client_nettype == 6)
                        || (device_nettype == 7 && client_nettype == 7) || (device_nettype == 8 && client_nettype == 8)) {
                    realPlayer.setRealPlayType(RealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                } else {
                    realPlayer.setRealPlayType(RealPlayerManager.VIDEO_PLAY_TYPE_P2P);
                }
                break;
            default:
                realPlayer.setRealPlayType(RealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
                break;
        }
    }

    /**
     * Returns false when the stop flag cuts the attempt short, and true once a route has been
     * started without an exception escaping. Login, SDK and RTSP errors outside the caught
     * fallbacks propagate to the caller.
     */
    public boolean startPlay() throws HCNetSDKException, PlaySDKException, RtspClientException, InnerException, BaseException, CASClientSDKException {
        if (mStopStatus) {
            return false;
        }

        // This method needs both the communicator and device info, and throws InnerException with
        // code 400002 if either is missing.
        if (mCommunicator == null || mDeviceInfoEx == null) {
            throw new InnerException("input param eques null", 400002);
        }

        int streamType = mCommunicator.getStreamType();
        int videoType = mCommunicator.getRealPlayType();
        // Because && binds tighter than ||, a forced type of 3 forces RTSP on any connection,
        // while 1004 or 1005 force it only when the connection type is not 3. Example: forced 1005
        // with connection type 3 keeps the communicator's play type.
        if (mCommunicator.getForceStreamType() == 3 || ((mCommunicator.getForceStreamType() == 1005) || (mCommunicator
                .getForceStreamType() == 1004))
                && ConnectionDetector.getConnectionType(mContext) != 3) {
            /** 非wifi强制走RTSP **/
            videoType = VIDEO_PLAY_TYPE_RTSP;
        }

        // The flag is checked again after the communicator calls above, so a stop set while they
        // ran ends the attempt here.
        if (mStopStatus) {
            return false;
        }

        // A play type of 0 means automatic selection. Any other value is treated as a route the
        // caller has specified.
        if (videoType == 0) {
            // 自动选择取流方式
            playMode = 0;
            int inupnp = mCommunicator.getInUpnp();
            if (mStopStatus) {
                return false;
            }

            long loginID;
            try {
                // Only HCNetSDKException is mapped to -1 (login failed). Other exceptions from the
                // login leave the method.
                loginID = mCommunicator.getLoginID(true);
            } catch (HCNetSDKException e) {
                e.printStackTrace();
                // 登录失败
                loginID = -1;
            }

            // A valid login leads to PSIA inside in both branches. inupnp only decides whether an
            // extra stop check runs first. Example: inupnp 0 and loginID 7 give a stop check, then
            // PSIA with login 7.
            if (inupnp == 1 && loginID != -1) {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                realPlayer.startPlay((int) loginID, mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
            } else {
                if (mStopStatus) {
                    return false;
                }

                if (loginID != -1) {
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                    realPlayer.startPlay((int) loginID, mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                } else {
                    // With no login, selectRealPlayType sets the type on RealPlayer and this
                    // branch reads it back. Any result other than P2P is streamed over RTSP.
                    selectRealPlayType();
                    if (realPlayer.getRealPlayType() != VIDEO_PLAY_TYPE_P2P) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    } else {
                        try {
                            LogUtil.debugLog(TAG, "By P2P get stream...");
                            realPlayer.startPlayByPPVClient(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                        } catch (PPVClientException e) {
                            LogUtil.debugLog(TAG, "By RTSP get stream...");
                            // The half-started PPV client is stopped before the type is switched,
                            // so that a later stopPlay targets the RTSP client that is now
                            // running.
                            realPlayer.stopPlayByPPVClient();
                            realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                            realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                        }
                    }
                }
            }
        } else {
            // 按指定方式取流
            playMode = 1;
            // The type is stored before the switch, so stopPlay and getType reflect the specified
            // route even if starting it throws.
            realPlayer.setRealPlayType(videoType);

            switch (videoType) {
                case VIDEO_PLAY_TYPE_PISA_INSIDE: {
                    // Here a login failure is not caught and has no RTSP fallback. The exception
                    // propagates.
                    long loginID = mCommunicator.getLoginID(true);
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.startPlay((int) loginID, mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                    break;
                }
                case VIDEO_PLAY_TYPE_P2P:
                    try {
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        // 保护代码
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                        realPlayer.startPlayByPPVClient(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                    } catch (PPVClientException e) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        // P2P失败时改走RTSP
                        realPlayer.stopPlayByPPVClient();
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    }
                    break;
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    break;
                // Other codes, such as PISA_OUTSIDE or STREAM, leave that type stored and start no
                // client, yet the method still returns true.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 新设备通讯接口
     *
     * @throws HCNetSDKException
     * @throws PlaySDKException
     * @throws RtspClientException
     * @throws InnerException
     * @throws CASClientSDKException
     * @throws BaseException
     */
    public boolean newDeviceStartPlay() throws HCNetSDKException, PlaySDKException, RtspClientException, InnerException, CASClientSDKException, BaseException {
        if (mStopStatus) {
            return false;
        }

        // Only the communicator is required here. mDeviceInfoEx is passed on as it is, even when
        // null.
        if (mCommunicator == null) {
            throw new InnerException("input param eques null", 400002);
        }

        // 码流类型
        int streamType;
        // Communicator stream type 0 maps to 1 and any other value maps to 2. For example, 0 gives
        // 1 and 1 gives 2.
        if (mCommunicator.getStreamType() == 0) {
            streamType = 1; // 标清
        } else {
            streamType = 2; // 高清
        }

        // 取流方式
        int videoType;
        // A shared camera is forced to RTSP before the force rule below, which can likewise only
        // select RTSP.
        if (mCommunicator.isSharedCamera()) {
            // 分享摄像头
            videoType = VIDEO_PLAY_TYPE_RTSP;
        } else {
            videoType = mCommunicator.getRealPlayType();
        }

        // The same precedence applies as in startPlay: 3 forces RTSP unconditionally, and 1004 or
        // 1005 force it only when the connection type is not 3.
        if (mCommunicator.getForceStreamType() == 3 || ((mCommunicator.getForceStreamType() == 1005) || (mCommunicator
                .getForceStreamType() == 1004))
                && ConnectionDetector.getConnectionType(mContext) != 3) {
            // 非wifi情况下，强制走RTSP
            videoType = VIDEO_PLAY_TYPE_RTSP;
        }

        if (mStopStatus) {
            return false;
        }

        if (videoType == 0) {
            boolean inLan = false;

            // 是否在局域网内
            LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInLan " + mCommunicator.getDeviceID());

            // Only a value of 1 counts as being in the LAN. The false initialiser above is always
            // overwritten.
            inLan = mCommunicator.getInLan() == 1;

            if (mStopStatus) {
                return false;
            }

            // In automatic mode the order is: in LAN gives CAS inside, otherwise UPnP gives CAS
            // outside, otherwise selectRealPlayType decides. Each CAS attempt falls back to RTSP
            // on CASClientSDKException.
            if (inLan) {
                try {
                    LogUtil.debugLog(TAG, "By PSIA get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
                    realPlayer.newDeviceStartPlay(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                } catch (CASClientSDKException e) {
                    // The CAS session is stopped before the type changes to RTSP, so the failed
                    // session is torn down and the stored type matches the running client.
                    realPlayer.newDeviceStopPlay();
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                }
            } else {
                LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInUpnp " + mCommunicator.getDeviceID());
                int inupnp = mCommunicator.getInUpnp();
                if (mStopStatus) {
                    return false;
                }

                if (inupnp == 1) {
                    try {
                        LogUtil.debugLog(TAG, "By PSIA get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_OUTSIDE);
                        realPlayer.newDeviceStartPlay(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                    } catch (CASClientSDKException e) {
                        realPlayer.newDeviceStopPlay();
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    }
                } else {
                    selectRealPlayType();
                    if (realPlayer.getRealPlayType() != VIDEO_PLAY_TYPE_P2P) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    } else {
                        try {
                            LogUtil.debugLog(TAG, "By P2P get stream...");
                            // P2P uses the same newDeviceStartPlay call as the CAS routes. The P2P
                            // type stored on RealPlayer by selectRealPlayType is what differs.
                            realPlayer.newDeviceStartPlay(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                        } catch (CASClientSDKException e) {
                            realPlayer.newDeviceStopPlay();
                            LogUtil.debugLog(TAG, "By RTSP get stream...");
                            realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                            realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                        }
                    }
                }
            }
        } else {
            // 按指定方式取流
            realPlayer.setRealPlayType(videoType);
            // As in the automatic path, every CAS or P2P failure in this switch is caught only as
            // CASClientSDKException and retried over RTSP.
            switch (videoType) {
                // Both PSIA codes share one case and go through the CAS start with their own type
                // stored.
                case VIDEO_PLAY_TYPE_PISA_OUTSIDE:
                case VIDEO_PLAY_TYPE_PISA_INSIDE:
                    try {
                        LogUtil.debugLog(TAG, "By PSIA get stream...");
                        realPlayer.setRealPlayType(videoType);
                        realPlayer.newDeviceStartPlay(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                    } catch (CASClientSDKException e) {
                        realPlayer.newDeviceStopPlay();
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    }
                    break;
                case VIDEO_PLAY_TYPE_P2P:
                    try {
                        LogUtil.debugLog(TAG, "By P2P get stream...");
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
                        realPlayer.newDeviceStartPlay(mCommunicator.getChannelNo(), streamType, mDeviceInfoEx);
                    } catch (CASClientSDKException e) {
                        LogUtil.debugLog(TAG, "By RTSP get stream...");
                        realPlayer.newDeviceStopPlay();
                        realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_RTSP);
                        realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    }
                    break;
                case VIDEO_PLAY_TYPE_RTSP:
                    LogUtil.debugLog(TAG, "By RTSP get stream...");
                    realPlayer.startPlayByRtspClient(mDeviceInfoEx, mCommunicator.getChannelNo(), streamType);
                    break;
                // Codes without a case, such as STREAM, keep the stored type and start nothing,
                // and true is still returned.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Stops only the client that matches the current play type; the stream type falls through
     * with no stop call, though the logout below still runs. The cameraInfo argument
     * is not used.
     */
    public void stopPlay(CameraInfo cameraInfo) {

        // This reads the type stored by the last start method, including any RTSP fallback it
        // made.
        int playType = realPlayer.getRealPlayType();
        // PSIA inside is started by startPlay through the login-based start and by
        // newDeviceStartPlay through the CAS start. This manager does not record which one ran, so
        // both stops are issued.
        if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE) {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA");
            realPlayer.stopPlay();
            realPlayer.newDeviceStopPlay();
        } else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE) {
            LogUtil.debugLog(TAG, "stopPlay->stop PSIA");
            realPlayer.newDeviceStopPlay();
        } else if (playType == VIDEO_PLAY_TYPE_P2P) {
            LogUtil.debugLog(TAG, "stopPlay->stop p2p");
            realPlayer.stopPlayByPPVClient();
        } else if (playType == VIDEO_PLAY_TYPE_RTSP) {
            LogUtil.debugLog(TAG, "stopPlay->stop rtsp");
            realPlayer.stopPlayByRtspClient();
        }

        // Logout runs for every play type once the matching client has been stopped.
        if (mCommunicator != null) {
            mCommunicator.logout();
        }
    }

    public String startRecord(final String rootpath, final Resources resources, final int cutType) throws HCNetSDKException, InnerException, PlaySDKException, RtspClientException {

        // A null root path or a missing communicator gives code 400001. An empty root path gives
        // 400002.
        if (rootpath == null || mCommunicator == null) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootpath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String path = null;
        try {
            // The base path is built from the root, the communicator's camera ID and its device
            // ID. An IOException is rethrown as InnerException carrying the same message.
            path = GenerateFilePath.generateFilePath(rootpath, mCommunicator.getCameraID(), mCommunicator.cameroInfo_getDeviceID());
        } catch (IOException e) {
            throw new InnerException(e.getLocalizedMessage());
        }

        if (path == null) {
            throw new InnerException("file path == null", 400001);
        }

        String thumbnailPath = GenerateFilePath.generateThumbnailPath(path);
        if (thumbnailPath == null) {
            throw new InnerException("thumbnail path == null", 400001);
        }

        boolean isSuccess = true;
        // Extensions are appended to the generated names. For example, base P and thumbnail base T
        // become P.mp4 and T.jpeg.
        String pictureFilePath = path + ".mp4";
        String thumbnailPicPath = thumbnailPath + ".jpeg";
        File pictureFile = new File(pictureFilePath);
        // An existing file is reused, and only a missing one is created.
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }
        File thumbnailFile = new File(thumbnailPicPath);
        if (!thumbnailFile.exists()) {
            try {
                thumbnailFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            }

        }

        // If either file could not be created, both are deleted before the throw. A failed delete
        // is only logged.
        if (!isSuccess) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw new InnerException("IO Exception");
        }


        try {
            // If the player rejects the recording with PlaySDKException or InnerException, both
            // files are deleted and the same exception is rethrown.
            realPlayer.startRecord(pictureFilePath, thumbnailPicPath, resources, cutType);
        } catch (PlaySDKException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        } catch (InnerException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }

        /** add media datebase data**/
        MediaScanner ms = new MediaScanner(mContext);
        // The new video file is passed to the media scanner only after recording has started
        // without error.
        ms.scanFile(pictureFilePath, "mp4");

        // The thumbnail path is returned here, whereas capturePicture returns the picture path.
        return thumbnailPicPath;
    }

    public void stopRecord() {
        realPlayer.stopRecord();
    }

    public boolean isSoundOpen() {
        return realPlayer.isSoundOpen();
    }

    public boolean openSound() {
        return realPlayer.openSound();
    }

    public void closeSound() {
        realPlayer.stopSound();
    }

    /**
     * Unlike stopPlay, this stops the ad and every client regardless of the stored play type, then
     * logs out when a communicator exists.
     */
    public void stopAllRealPlay() {
        stopAdPlay();
        realPlayer.stopPlay();
        realPlayer.stopPlayByPPVClient();
        realPlayer.newDeviceStopPlay();
        realPlayer.stopPlayByRtspClient();
        if (mCommunicator != null) {
            mCommunicator.logout();
        }
    }

    /**
     * 获取网络类型、取流方式及接口耗时的描述信息
     */
    public String getType() {
        // Returns an empty string while no communicator is set.
        if (mCommunicator == null) {
            return "";
        }

        int playType = realPlayer.getRealPlayType();
        String str = "";
        // Devices reporting V17 support get CAS labels, and STREAM has a label only in that
        // branch. Example: type 4 prints CAS->OUTSIDE with V17 and PISA_OUTSIDE without it. STREAM
        // without V17 leaves the label empty.
        if (mCommunicator.isSupportV17()) {
            if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE) {
                str = "CAS->INSIDE";
            } else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE) {
                str = "CAS->OUTSIDE";
            } else if (playType == VIDEO_PLAY_TYPE_P2P) {
                str = "P2P";
            } else if (playType == VIDEO_PLAY_TYPE_RTSP) {
                str = "RTSP";
            } else if (playType == VIDEO_PLAY_TYPE_STREAM) {
                str = "STREAM";
            }
        } else {
            if (playType == VIDEO_PLAY_TYPE_PISA_INSIDE) {
                str = "PSIA_INSIDE";
            } else if (playType == VIDEO_PLAY_TYPE_PISA_OUTSIDE) {
                str = "PISA_OUTSIDE";
            } else if (playType == VIDEO_PLAY_TYPE_P2P) {
                str = "P2P";
            } else if (playType == VIDEO_PLAY_TYPE_RTSP) {
                str = "RTSP";
            }
        }
        // The result is the client net type, a bar, the device net type, the route label, then the
        // total call time from RealPlayer's play timing.
        return "客户端和设备网络类型：" + mAppManager.getNetType() + "|" + mCommunicator.getNetType() + " 取流方式：" + str + " 调用接口耗时："
                + realPlayer.getPlayTimeInfo().getTotalTime();
    }

    public void f1SetLight(int iLight) throws CASClientSDKException {
        // The channel comes from the communicator, so setMPParameters must have been called first.
        realPlayer.f1SetLight(mCommunicator.getChannelNo(), iLight);
    }

    public int f1GetLight() throws CASClientSDKException {
        return realPlayer.f1GetLight();
    }

    public String capturePicture(final String rootpath, final Resources resources, final int cutType) throws InnerException, PlaySDKException {

        // Validation matches startRecord: code 400001 for a null root path or missing
        // communicator, and 400002 for an empty root path.
        if (rootpath == null || mCommunicator == null) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootpath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String path = null;
        try {
            path = GenerateFilePath.generateFilePath(rootpath, mCommunicator.getCameraID(), mCommunicator.cameroInfo_getDeviceID());
        } catch (IOException e) {
            throw new InnerException("IOException generate file path fail" + e.getLocalizedMessage());
        }
        if (path == null) {
            throw new InnerException("generate file path == null", 400001);
        }

        String thumbnailPath = GenerateFilePath.generateThumbnailPath(path);
        if (thumbnailPath == null) {
            throw new InnerException("generate thumbnail file path == null", 400001);
        }

        boolean isSuccess = true;
        // Both files get .jpg. For example, P and T become P.jpg and T.jpg.
        String pictureFilePath = path + ".jpg";
        String thumbnailPicPath = thumbnailPath + ".jpg";
        File pictureFile = new File(pictureFilePath);
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        File thumbnailFile = new File(thumbnailPicPath);
        if (!thumbnailFile.exists()) {
            try {
                thumbnailFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        // Either creation failure deletes both files. A failed delete is only logged, and
        // InnerException is then thrown.
        if (!isSuccess) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw new InnerException("IOException creat file fail");
        }

        try {
            // On PlaySDKException or InnerException from the capture, both files are deleted and
            // the exception is rethrown.
            realPlayer.capturePictrue(pictureFilePath, thumbnailPicPath, resources, cutType);
        } catch (PlaySDKException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        } catch (InnerException e) {
            if (!pictureFile.delete()) {
                LogUtil.errorLog(TAG, "pictureFile.delete fail");
            }
            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
            }
            throw e;
        }

        /** add media datebase data**/
        MediaScanner ms = new MediaScanner(mContext);
        ms.scanFile(pictureFilePath, "jpg");

        // Returns the full picture path. The thumbnail path is not returned.
        return pictureFilePath;
    }

    public byte[] getPictrue() throws PlaySDKException, InnerException {
        return realPlayer.getPictrue();
    }

    public Calendar getOSDTime() {
        return realPlayer.getOSDTime();
    }

    public void setVedioMode(CameraInfoEx _cameraInfoEx, final int iVideoLevel) throws BaseException {
        // The camera ID and channel come from the argument and the device ID from the
        // communicator, which must be set.
        mCommunicator.setDeviceVideoLevel(_cameraInfoEx.getCameraID(), mCommunicator.cameroInfo_getDeviceID(), _cameraInfoEx.getChannelNo(), iVideoLevel);
    }

    public int getStatus() {
        return realPlayer.getStatus();
    }

    public void setPlaySurface(SurfaceHolder surfaceHolder) {
        realPlayer.setPlaySurface(surfaceHolder);
    }

    public SurfaceHolder getPlaySurface() {
        return realPlayer.getPlaySurface();
    }

    /** ********************* 广告逻辑 ******************** */
    public boolean startAdPlay() {
        return realPlayer.startAdPlay();
    }

    public void stopAdPlay() {
        realPlayer.stopAdPlay();
    }

    /** ********************* 流量统计逻辑 ******************** */
    /**
     * 获取实时预览流量 return 当次预览流量 byte
     */
    public long getStreamFlow() {
        // This is the byte count RealPlayer holds for the current preview, which setStreamFlow
        // adds to the stored totals.
        return realPlayer.getStreamFlow();
    }

    /**
     * 更新本地流量统计信息 本次流量及总流量
     */
    public void setStreamFlow() {
        // Adds the current preview bytes to the total, month and day counters kept in LocalInfo,
        // then stores today's date and resets the player's count. The stored date must have at
        // least six characters for the month comparison.
        LocalInfo localInfo = LocalInfo.getInstance();
        long curFlow = getStreamFlow();
        String nowMonth = localInfo.getDate();// 上一次获取流量日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, but the stored date was written by this same format, so
        // the equality tests below compare like with like.
        String month = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));// 本次获取流量日期

        // totle
        localInfo.setTotleFlow(localInfo.getTotleFlow() + curFlow);
        localInfo.setCurFlow(curFlow);
        // month
        if (nowMonth.substring(0, 6).equalsIgnoreCase(month.substring(0, 6))) {
            // The first six characters hold year and month. For example, a month total of 100 plus
            // 20 new bytes becomes 120, while a new month restarts the count at 20.
            localInfo.setMonthFlow(localInfo.getMonthFlow() + curFlow);
        } else {
            localInfo.setMonthFlow(curFlow);
        }
        // day
        if (nowMonth.equalsIgnoreCase(month)) {
            // The full eight-character strings must match for the day total to grow. Otherwise the
            // day total restarts at the current bytes.
            localInfo.setTodayFlow(localInfo.getTodayFlow() + curFlow);
        } else {
            localInfo.setTodayFlow(curFlow);
        }

        // Storing today's date and resetting the player's count means the next call adds only the
        // bytes streamed since this one.
        localInfo.setDate(month);
        resetStreamFlow();
    }

    /**
     * 重置当次流量统计
     */
    public void resetStreamFlow() {
        realPlayer.resetStreamFlow();
    }

    /**
     * 设置显示区域位置变化参数改变标志，用于OpenGL显示使用
     *
     * @throws InnerException
     */
    public void setDisplayRegion(boolean bIsSave1080pImage, CustomRect displayRect, CustomRect realWndRect) throws PlaySDKException, InnerException {
        // Forwarded unchanged to RealPlayer, whose exceptions reach the caller.
        realPlayer.setDisplayRegion(bIsSave1080pImage, displayRect, realWndRect);
    }

    /**
     * 设置数据传输默认通道，解码前
     */
    public void setDataConsumer(EZPlayDataConsumer dataConsumer) {
        // Forwarded to RealPlayer, which delivers stream data to this consumer.
        realPlayer.setDataConsumer(dataConsumer);
    }

}
