/*
 * Receives media streams from four sources: an HCNetSDK real-play callback, a CAS client session,
 * a PPVClient stream and an RtspClient stream. Each source's header opens a fresh player, its body
 * is fed to that player, and every chunk can also be copied into a StreamConvert recording.
 * newDeviceStartPlay opens a CAS session; if more than 150 bytes arrive but no frame is shown
 * within ten seconds, playback switches to RTSP. Once-per-second timers count silent seconds, and
 * the RTSP timer restarts playback after REAL_CONNECT_TIMEOUT. CAS and RTSP restarts share one
 * retry counter, which the first displayed frame resets.
 */
package com.videogo.openapi;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_CHAN_GLINTLIGHT_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ST_STEP_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.ad.AdThread;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Uses inherited state (mPlaySDK, mPlayPort, mStatus, mDisplay, mIsRecord, mRecordFilePath,
 * mCommunicator) together with the fields below; status 3 is set after a successful CAS start and
 * status 2 by every stop method.
 */
public class EZPlayDataConsumer extends EZDataConsumer {

    private static final String TAG = "EZPlayDataConsumer";
    private HCNetSDK mNetSDK = null;
    private CASClient mCASClient = null;
    /**
     * Handle of an HCNetSDK real play; -1 means none, and stopPlay acts only when it is not -1.
     */
    private int mNetSDKHandle = -1;

    /**
     * CAS session handle, or -1 for none. Restart and switch paths copy it and clear it before
     * closing, so a later close cannot act on the same session twice.
     */
    private int mSessionHandle = -1;

    /** Ad线程 */
    private AdThread mAdThread = null;
    /** 流量数值 单位字节 */
    private long mStreamFlow = 0;
    /** RtspClient对象 */
    private RtspClient mRtspClientSDK = null;
    /** PPVClient对象 */
    private PPVClient mPPVClientSDK = null;
    /** Rtsp拉流模块实例句柄 */
    private int mRtspEngineIndex = -1;

    /**
     * Shared by restartCasPlay and restartRtspPlay: three restarts are allowed, and the first
     * displayed frame sets it back to 0.
     */
    private int mRetryCount = 0;

    /**
     * PPVClient device connection id; closePpvConn acts only when it is not -1 and then clears it.
     */
    private int mDeviceID = -1;
    /**
     * PPVClient stream id passed to PPVRealPlayStop; closePpvConn does not clear it.
     */
    private int mStreamId = -1;
    /** 连接超时时间 ：15秒*/
    private static final int REAL_CONNECT_TIMEOUT = 15;
    /** 设备信息 */
    private DeviceInfoEx mDeviceInfoEx = null;
    /** channel no */
    private int mChannelNo = -1;
    /** stream type */
    private int mStreamType = -1;

    private StreamConvert mStreamConvert = null;
    /**
     * StreamConvert handle; -1 means no recording converter exists. startSave creates it on the
     * first recorded chunk and stopSave releases it.
     */
    private int mTransHandle = -1;
    /** 用于存放海康头，以备线监控开启录像 */
    private byte[] mHikHeader = null;
    /**
     * Length of the stored header, kept with mHikHeader so processStreamData can reopen the player
     * when no port is open.
     */
    private int mHeaderLen = 0;

    /**
     * Bytes received on the P2P path since the last start; passing 150 arms the ten-second display
     * check.
     */
    private long mP2pStreamLen = 0;
    private Timer mP2PDisplayTimer = null;
    private TimerTask mP2PDisplayTimerTask = null;
    /**
     * True from each start until the display check is armed, so the check is armed at most once
     * per start.
     */
    private boolean mIsP2PDisplay = true;
    private String mSessionID = null;

    private ST_STREAM_INFO mStreamInfo = null;
    /**
     * Seconds without CAS data, raised by the CAS timer and zeroed by each CAS data callback.
     */
    private int mCASReconn = 0;
    private Timer mCASReconnTimer = null;
    private TimerTask mCASReconnTimerTask = null;
    private int mRtspReconn = 0;
    private Timer mRtspReconnTimer = null;
    private TimerTask mRtspReconnTimerTask = null;
    private String mHardwareCode = null;

    /**
     * When true, data callbacks, timer ticks and the steps of newDeviceStartPlay and
     * getDevOperationCode return early.
     */
    private boolean mStopStatus = false;
    private final List<ST_STEP_INFO> mStepInfoList = new ArrayList<ST_STEP_INFO>();
    private String mRtspRedirectUrl = null;
    /**
     * Ten-slot array handed out by reference through getRtspTimes; nothing here writes to it.
     */
    private long[] mRtspTimes = new long[10];

    private Bitmap mAdImage = null;

    /**
     * Player display callback with the same first-frame handling as onDisplay.
     */
    private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB = new PlayerCallBack.PlayerDisplayCB() {
        @Override
        public void onDisplay(int port, byte[] data, int dataLength, int width, int height,
                int frameType, int dataType, int timeStamp) {
            // Only the first decoded frame after a start runs this block. Once mDisplay is set,
            // later frames do nothing, and the P2P display timer will not switch to RTSP.
            if (!mDisplay) {

                mPlayTimeInfo.setDecodeTime();
                mPlayTimeInfo.setTotalTime();
                mCommunicator.setRealPlayType(mRealPlayType);

                // Message 102 carries the first frame's width and height.
                sendMessage(102, width, height);

                mDisplay = true;
                // 恢复默认
                mRetryCount = 0;
            }
        }
    };

    /**
     * Takes the shared CAS client, the StreamConvert singleton, and the current access token and
     * hardware code. A null player is only logged, and later calls check mPlaySDK themselves.
     */
    public EZPlayDataConsumer() {
        super();

        if (null == mPlaySDK) {
            LogUtil.errorLog(TAG, "initialize() Player handle is null!");
        }

        mCASClient = mAppManager.getCASClientSDKInstance();
        mStreamConvert = StreamConvert.getInstance();
        mSessionID = LocalInfo.getInstance().getAccessToken();
        mHardwareCode = LocalInfo.getInstance().getHardwareCode();
    }

    public int getRealPlayType() {
        return mRealPlayType;
    }

    /**
     * Setting true makes every callback, timer and start step here return early; setting false
     * lets them act again.
     */
    public void setStopStatus(boolean stopStatus) {
        this.mStopStatus = stopStatus;
    }

    public boolean getStopStatus() {
        return mStopStatus;
    }

    /**
     * HCNetSDK data: type 1 is the stream header, which is stored and used to reopen the player.
     * Any other type is treated as body data.
     */
    @Override
    public void fRealDataCallBack(int playHandle, int dwDataType,
            byte[] bytes, int size) {
        if (1 == dwDataType) {
            LogUtil.debugLog(TAG, "PSIA data head");
            mHikHeader = bytes;
            mHeaderLen = size;
            if (!processStreamHeader(bytes, size)) {
                LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
            } else {
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }

        } else {
            LogUtil.infoLog(TAG, "fRealDataCallBack iDataSize222: " + size);
            processStreamData(bytes, size);
        }

        // Both header and body go to the recorder and the byte counter, so getStreamFlow includes
        // header bytes.
        saveRecord(bytes, size);
        // 增加流量
        mStreamFlow += size;
    }

    /**
     * CAS data: type 1 is the header and type 2 the body. Chunks of any other type are not played
     * but are still recorded and counted.
     */
    @Override
    public void onDataCallBack(int clientHandle, int streamHandle,
            int dataType, byte[] data, int iDataSize) {
        if (mStopStatus) {
            return;
        }

        // 当有数据过来时，需要重置为0
        mCASReconn = 0;

        if (1 == dataType) {
            LogUtil.debugLog(TAG, "CAS data head");
            mHikHeader = data;
            mHeaderLen = iDataSize;
            if (!processStreamHeader(data, iDataSize)) {
                LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
            } else {
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }

        } else if (2 == dataType) {
            LogUtil.infoLog(TAG, "onDataCallBack iDataSize333: " + iDataSize);
            processStreamData(data, iDataSize);
        }

        saveRecord(data, iDataSize);
        // 增加流量
        mStreamFlow += iDataSize;

        // Example: chunks of 100 and then 60 bytes give 160, which is over 150, so the ten-second
        // timer starts and the flag is cleared so it does not start again.
        if (mIsP2PDisplay) {
            mP2pStreamLen += iDataSize;
            if (mP2pStreamLen > 150) {
                // 有数据返回开始计时，10S后如果没有显示则切换到中转播放
                startP2PDisplayTimer();
                mIsP2PDisplay = false;
            }
        }

        // The CAS silence timer starts on the first chunk after a stop and keeps its counter until
        // data resets it.
        if (null == mCASReconnTimer) {
            startCASReconnTimer();
        }
    }

    /**
     * Acts only in status 3, which a successful CAS start sets. The restart code is 381000 plus
     * the event, so event 102 gives 381102.
     */
    @Override
    public void onMessageCallBack(int clientHandle, int msgType, int clientCode, int eventCode, int streamHandle, int reserved) {
        LogUtil.infoLog(TAG, "onMessageCallBack:" + clientHandle + ", " + msgType + ", " + eventCode + ", " + streamHandle + ", " + reserved);
        if (mStatus != 3) {
            return;
        }
        // 是否是CAS
        if (msgType == 30) {

            if (eventCode == 101 || eventCode == 103 || eventCode == 102) {
                restartCasPlay(381000 + eventCode);
            }
        }
    }

    /**
     * The sound state is read before anything is torn down so it can be restored after the new
     * session starts. The old session handle is kept and closed only after the new attempt,
     * whatever its result.
     */
    private void restartCasPlay(int code) {
        boolean isSoundOpen = isSoundOpen();

        // 停止P2P切中转计时器
        stopP2PDisplayTimer();
        // 停止CAS重连
        stopCASReconnTimer();

        // Clearing the field first means newDeviceStartPlay stores its new session there, while
        // the old handle is kept only in the local.
        int sessionHandle = mSessionHandle;
        mSessionHandle = -1;
        // With three retries used, message 103 reports 389995 and the count; no new session is
        // started, and the old one is still closed below.
        if (mRetryCount >= 3) {
            LogUtil.debugLog(TAG, "handleRestartCasPlay play fail:" + mRetryCount);
            // 重试次数
            sendMessage(103, 389995, mRetryCount);
        } else {
            mRetryCount++;
            try {
                newDeviceStartPlay(mChannelNo, mStreamType, mDeviceInfoEx);
                if (isSoundOpen) {
                    openSound();
                }
            } catch (BaseException e) {
                e.printStackTrace();
                // 重试次数
                sendMessage(103, e.getErrorCode(), e.getRetryCount());
            }
        }
        // 关闭旧的CAS会话
        closeCasConn(sessionHandle);
    }

    /**
     * Runs a task immediately and then every second. Each tick adds one and each CAS data callback
     * resets the count. On the 16th tick without data (more than REAL_CONNECT_TIMEOUT) the task
     * cancels itself but the Timer object stays, so onDataCallBack does not start another.
     */
    private void startCASReconnTimer() {
        stopCASReconnTimer();

        mCASReconnTimer = new Timer();
        mCASReconnTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.infoLog(TAG, "startCASReconnTimer mCASReconn:" + mCASReconn);
                // After a stop, the task removes itself and its Timer and resets the counter.
                if (mStopStatus) {
                    cancel();
                    stopCASReconnTimer();
                    return;
                }
                mCASReconn++;
                if (mCASReconn > REAL_CONNECT_TIMEOUT) {
                    cancel();
                }
            }
        };
        if (null != mCASReconnTimer && null != mCASReconnTimerTask) {
            mCASReconnTimer.schedule(mCASReconnTimerTask, 0, 1000);
        }
    }

    /**
     * Cancels and clears both Timer and task, so the next CAS data callback can start a fresh
     * timer; the counter is reset too.
     */
    private void stopCASReconnTimer() {
        LogUtil.debugLog(TAG, "stopCASReconnTimer");
        if (null != mCASReconnTimer) {
            mCASReconnTimer.cancel();
            mCASReconnTimer = null;
        }

        if (null != mCASReconnTimerTask) {
            mCASReconnTimerTask.cancel();
            mCASReconnTimerTask = null;
        }
        mCASReconn = 0;
    }

    /**
     * Same once-per-second counting as the CAS timer, but reset by RTSP data. On the 16th silent
     * tick, roughly fifteen seconds after the last chunk, it restarts RTSP playback with code
     * 349999.
     */
    private void startRtspReconnTimer() {
        stopRtspReconnTimer();

        mRtspReconnTimer = new Timer();
        mRtspReconnTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.infoLog(TAG, "startRtspReconnTimer mRtspReconn:" + mRtspReconn);
                if (mStopStatus) {
                    cancel();
                    stopRtspReconnTimer();
                    return;
                }
                mRtspReconn++;
                if (mRtspReconn > REAL_CONNECT_TIMEOUT) {
                    cancel();
                    // Runs on the Timer thread. restartRtspPlay calls stopRtspReconnTimer, which
                    // cancels this same Timer from inside its own task; java.util.Timer allows
                    // that.
                    restartRtspPlay(349999);
                }
            }
        };
        if (null != mRtspReconnTimer && null != mRtspReconnTimerTask) {
            mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1000);
        }
    }

    private void stopRtspReconnTimer() {
        LogUtil.debugLog(TAG, "stopRtspReconnTimer");
        if (null != mRtspReconnTimer) {
            mRtspReconnTimer.cancel();
            mRtspReconnTimer = null;
        }

        if (null != mRtspReconnTimerTask) {
            mRtspReconnTimerTask.cancel();
            mRtspReconnTimerTask = null;
        }

        mRtspReconn = 0;
    }

    /**
     * Every header closes any open player and opens a new one from that header, so a header
     * arriving mid-stream restarts decoding. Returns what openPlayer returned.
     */
    private boolean processStreamHeader(byte[] data, int length) {
        LogUtil.debugLog(TAG, "processStreamHeader");

        mPlayTimeInfo.setHeaderTime();

        closePlayer();
        boolean bSuccess = openPlayer(data, length);
        if (!bSuccess) {
            LogUtil.errorLog(TAG, "open play fail");
            return bSuccess;
        }

        return bSuccess;
    }

    /**
     * Records the body time before any checks, so rejected chunks still set it. Null or empty
     * chunks and chunks after a stop are dropped.
     */
    private void processStreamData(byte[] data, int length) {

        mPlayTimeInfo.setBodyTime();

        if (null == data || 0 == length) {

            LogUtil.errorLog(TAG, "processStreamData() Stream data error");
            return;
        }

        if (mStopStatus) {
            return;
        }

        // If no player port is open, for example after the header failed to open it, the stored
        // header is tried again before this chunk is fed.
        if (-1 == mPlayPort) {
            processStreamHeader(mHikHeader, mHeaderLen);
        }

        if (-1 == mPlayPort) {
            LogUtil.errorLog(TAG, "processStreamData error mPlayPort: " + mPlayPort);
            return;
        }
        if (null == mPlaySDK) {
            LogUtil.errorLog(TAG, "processStreamData error mPlaySDK == null");
            return;
        }

        LogUtil.infoLog(TAG, "processStreamData iDataSize444: " + length);
        // A rejected chunk is logged with 320000 plus the player error and is not re-queued. The
        // 10 ms sleep slows the caller's thread before the next chunk.
        if (!mPlaySDK.inputData(mPlayPort, data, length)) {
            LogUtil.debugLog(TAG, "processStreamData inputData error:" + (320000 + mPlaySDK.getLastError(mPlayPort)));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the device operation code and key only when either is missing from mCommunicator. It
     * tries up to three times and stores the code, key and encryption type from the first returned
     * entry. A stop makes it return without values, and running out of tries throws the last
     * error.
     */
    private void getDevOperationCode() throws CASClientSDKException {
        LogUtil.debugLog(TAG, "getDevOperationCode");

        // Starts at 380000 and becomes 380000 plus the CAS error after each attempt, so the thrown
        // code reflects the final try.
        int leftTime = 380000;
        int retryCounts = 0;
        final int _3AMaxRetryCounts = 3;
        boolean bool = false;
        List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
        ST_SERVER_INFO servInfo = new ST_SERVER_INFO();
        servInfo.szServerIP = mCommunicator.getCasIp();
        servInfo.nServerPort = mCommunicator.getCasPort();
        if (null == mCommunicator.getOperationCode()
                || null == mCommunicator.getEncryptKey()) {

            while (retryCounts < _3AMaxRetryCounts) {
                if (mStopStatus) {
                    return;
                }
                // The same list is reused across attempts, and a successful call is taken as done
                // only if it added at least one entry.
                bool = mCASClient.getDevOperationCodeEx(servInfo, mSessionID, mHardwareCode, new String[] { mCommunicator.getDeviceID() }, 1, devInfoList);
                leftTime = 380000 + mCASClient.getLastError();
                if (bool && devInfoList.size() > 0) {
                    mCommunicator.setOperationCode(devInfoList.get(0).szOperationCode);
                    mCommunicator.setEncryptKey(devInfoList.get(0).szKey);
                    mCommunicator.setEncryptType(devInfoList.get(0).enEncryptType);
                    break;
                }

                retryCounts++;
            }

            // Checks the stored values instead of the loop flag, so codes already cached before
            // the call also pass here.
            if (null == mCommunicator.getOperationCode()
                    || null == mCommunicator.getEncryptKey()) {
                throw new CASClientSDKException("devInfoList size 0", leftTime);
            }
        }
    }

    /**
     * Per-start display state is reset before any check, so a restart behaves like a first start.
     * It posts message 126, opens a CAS session with this object as callback, and makes up to two
     * start attempts. A successful attempt sets status 3.
     */
    public void newDeviceStartPlay(int channelNo, int streamType, DeviceInfoEx deviceInfoEx)
            throws CASClientSDKException, PlaySDKException {
        LogUtil.debugLog(TAG, "newDeviceStartPlay");
        mP2pStreamLen = 0;
        mDisplay = false;
        mIsP2PDisplay = true;
        mDeviceInfoEx = deviceInfoEx;
        mChannelNo = channelNo;
        mStreamType = streamType;
        if (null == mCASClient) {
            throw new CASClientSDKException("net sdk eques null", 389998);
        }

        if (mStopStatus) {
            return;
        }
        sendMessage(126, 0, 0);
        // Reads the token again so a refreshed token is used for this session and for
        // getDevOperationCode.
        mSessionID = LocalInfo.getInstance().getAccessToken();
        mSessionHandle = mCASClient.createSession(this);
        int leftTime = 0;
        if (-1 == mSessionHandle) {
            leftTime = 380000 + mCASClient.getLastError();
            throw new CASClientSDKException("create cas session fail:", leftTime);
        }
        if (mStopStatus) {
            return;
        }
        int retryCount = 0;
        final int _3AMaxRtryCounts = 2;
        boolean bool = false;
        // Each attempt fetches the operation code again when it was cleared, then rebuilds the
        // stream request before starting.
        while (retryCount < _3AMaxRtryCounts) {
            retryCount++;

            if (mStopStatus) {
                return;
            }
            getDevOperationCode();

            if (mStopStatus) {
                return;
            }
            // The last argument is true only when the real play type is 4.
            mStreamInfo = mCommunicator.getStreamInfo(channelNo, streamType, mRealPlayType == 4);

            if (mStopStatus) {
                return;
            }
            int secretStreamType;
            // Types 1 and 2 are passed as they are; type 4 and every other type become 1. For
            // example, type 3 gives 1 and type 2 gives 2.
            if (mRealPlayType == 4 || (mRealPlayType != 1 && mRealPlayType != 2)) {
                secretStreamType = 1;
            } else {
                secretStreamType = mRealPlayType;
            }
            bool = mCASClient.start(mSessionHandle, mStreamInfo, secretStreamType);

            // 380000 plus the CAS error; it is computed on every attempt but used only on failure.
            leftTime = 380000 + mCASClient.getLastError();
            if (!bool) {
                // These two codes clear the cached code and key, so the second attempt fetches
                // fresh ones. If they occur on the second attempt, the session is closed and the
                // error is thrown with the attempt count.
                if (380042 == leftTime || 380003 == leftTime) {
                    // 设备操作码失效,重新获取一次
                    mCommunicator.setOperationCode(null);
                    mCommunicator.setEncryptKey(null);
                    if (retryCount >= _3AMaxRtryCounts) {
                        closeCasConn(mSessionHandle);
                        mSessionHandle = -1;
                        throw new CASClientSDKException("real paly fail:", leftTime, retryCount);
                    }
                } else if (380204 == leftTime || 380203 == leftTime
                        || 380212 == leftTime || 380213 == leftTime
                        || 380209 == leftTime || 380201 == leftTime) {
                    // These codes retry once without refetching the code; if they occur again, the
                    // session is closed and the error is thrown.
                    if (retryCount >= _3AMaxRtryCounts) {
                        closeCasConn(mSessionHandle);
                        mSessionHandle = -1;
                        throw new CASClientSDKException("real paly fail:", leftTime, retryCount);
                    }
                } else {
                    // Any other error is thrown on the first attempt, with retryCount 1.
                    throw new CASClientSDKException("real paly fail:", leftTime, retryCount);
                }
            } else {
                setStatus(3);
                break;
            }
        }
    }

    public String getRtspRedirectUrl() {
        return mRtspRedirectUrl;
    }

    /**
     * Returns the internal array itself, so callers share its contents.
     */
    public long[] getRtspTimes() {
        return mRtspTimes;
    }

    public List<ST_STEP_INFO> getStepInfoList() {
        return mStepInfoList;
    }

    /**
     * Stops the RTSP silence timer first so it cannot restart playback while the connection is
     * torn down, then closes sound, player and the engine, and sets status 2.
     */
    public void stopPlayByRtspClient() {
        stopRtspReconnTimer();
        // 关闭声音
        super.closeSound();
        // 关闭播放器
        closePlayer();
        closeRtspConn(mRtspEngineIndex);
        mRtspEngineIndex = -1;

        setStatus(2);
    }

    /**
     * Stops the RTSP process before releasing the engine; it does nothing if there is no client or
     * the index is -1.
     */
    private void closeRtspConn(int rtspEngineIndex) {
        if (null != mRtspClientSDK && -1 != rtspEngineIndex) {
            LogUtil.debugLog(TAG, "RtspClient is stopping...");

            mRtspClientSDK.stopRtspProc(rtspEngineIndex);
            mRtspClientSDK.releaseRtspClientEngineer(rtspEngineIndex);
        }
    }

    /**
     * Cancels the P2P display timer first so it cannot switch to RTSP during teardown.
     */
    public void stopPlayByPPVClient() {
        // 停止P2P切中转计时器
        stopP2PDisplayTimer();
        // 关闭声音
        closeSound();
        // 关闭播放
        closePlayer();
        closePpvConn();

        setStatus(2);
        mIsSoundOpen = true;
    }

    /**
     * Stops the stream, then disconnects the device. Only the device id is cleared, which makes
     * later calls no-ops.
     */
    private void closePpvConn() {
        if (null != mPPVClientSDK && -1 != mDeviceID) {
            LogUtil.debugLog(TAG, "PPVClient is stopping...");

            mPPVClientSDK.PPVRealPlayStop(mStreamId);
            mPPVClientSDK.PPVDisConnectDevice(mDeviceID);

            mDeviceID = -1;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // 关闭声音
        closeSound();
        // 关闭播放器
        closePlayer();

        // Stops the HCNetSDK real play if one is open. A failed stop logs 330000 plus the SDK
        // error, and the handle is still cleared.
        if (-1 != mNetSDKHandle && null != mNetSDK) {
            if (!mNetSDK.NET_DVR_StopRealPlay(mNetSDKHandle)) {
                LogUtil.errorLog(TAG, "NET_DVR_StopRealPlay fail:"
                        + (330000 + mNetSDK.NET_DVR_GetLastError()));
            }
            LogUtil.debugLog(TAG, "NET_DVR_StopRealPlay OK");
            mNetSDKHandle = -1;
        }

        setStatus(2);
        // Drops the stored header so processStreamData cannot reopen the player from an old
        // stream.
        mHikHeader = null;
        mHeaderLen = 0;
        mIsSoundOpen = true;
    }

    /**
     * Timers are cancelled before the player and session close, so no tick or P2P switch runs
     * during teardown. It then sets status 2.
     */
    public void newDeviceStopPlay() {
        // 停止P2P切中转计时器
        stopP2PDisplayTimer();
        // 停止CAS重连
        stopCASReconnTimer();
        // 关闭声音
        closeSound();
        // 关闭播放
        closePlayer();
        closeCasConn(mSessionHandle);
        mSessionHandle = -1;

        setStatus(2);
        mIsSoundOpen = true;
    }

    /**
     * Stops the stream and then destroys the session. Each failure is logged as 380000 plus the
     * CAS error and not thrown, so teardown always continues.
     */
    private void closeCasConn(int sessionHandle) {
        if (null != mCASClient && -1 != sessionHandle) {
            LogUtil.infoLog(TAG, "CASClient is stopping...");

            if (!mCASClient.stop(sessionHandle)) {
                LogUtil.errorLog(TAG, "mCASClient stop fail:"
                        + (380000 + mCASClient.getLastError()));
            }

            if (!mCASClient.destroySession(sessionHandle)) {
                LogUtil.errorLog(TAG, "mCASClient destroySession fail:"
                        + (380000 + mCASClient.getLastError()));
            }

            LogUtil.debugLog(TAG, "mCASClient stop OK");
        }
    }

    /**
     * Only marks recording as on and stores the directory, throwing if recording is already on.
     * The converter is created by saveRecord when the next chunk arrives.
     */
    public void startRecord(String recordDir, String recordFileName, Resources res, int logo)
            throws PlaySDKException, InnerException {

        if (mIsRecord == 1) {
            throw new InnerException("is recording");
        }

        mIsRecord = 1;
        mRecordFilePath = recordDir;

    }

    /**
     * Returns false without changes if recording is already on; otherwise the next data callback
     * creates the converter for this path.
     */
    @Override
    public boolean startRecord(String recordFilePath) {
        if (mIsRecord == 1) {
            return false;
        }

        mIsRecord = 1;
        mRecordFilePath = recordFilePath;

        return true;
    }

    /**
     * Returns false when not recording; otherwise it clears the flag first, so callbacks stop
     * writing before the converter is released.
     */
    @Override
    public boolean stopRecord() {
        if (mIsRecord == 0) {
            return false;
        }

        mIsRecord = 0;

        return stopSave();
    }

    /**
     * Makes sure the operation code is cached, then queries the light state for the current
     * device. It returns the first entry's value times 10, for example 5 gives 50, and 0 when the
     * list is empty.
     */
    public int f1GetLight() throws CASClientSDKException {

        if (null == mCASClient) {
            throw new CASClientSDKException("net sdk eques null", 389998);
        }
        mSessionID = LocalInfo.getInstance().getAccessToken();
        getDevOperationCode();
        ST_SERVER_INFO servInfo = new ST_SERVER_INFO();
        servInfo.szServerIP = mCommunicator.getCasIp();
        servInfo.nServerPort = mCommunicator.getCasPort();

        ST_DEV_INFO deviceInfo = new ST_DEV_INFO();
        deviceInfo.szDevSerial = mCommunicator.getDeviceID();
        deviceInfo.szOperationCode = mCommunicator.getOperationCode();
        deviceInfo.szKey = mCommunicator.getEncryptKey();

        List<ST_CHAN_GLINTLIGHT_INFO> list = new ArrayList<ST_CHAN_GLINTLIGHT_INFO>();
        boolean bool = mCASClient.queryGlintLight(mSessionID, servInfo, deviceInfo, list, true);
        if (!bool) {
            int leftTime = 380000 + mCASClient.getLastError();
            // On these codes the cached code and key are cleared so the next call refetches them,
            // but this call still throws.
            if (380042 == leftTime || 380003 == leftTime) {
                // 设备操作码失效,重新获取一次
                mCommunicator.setOperationCode(null);
                mCommunicator.setEncryptKey(null);
            }

            throw new CASClientSDKException("real paly fail:", leftTime);
        }
        int state = 0;
        if (list.size() > 0) {
            state = list.get(0).iLightValue;
        }
        return state * 10;
    }

    /**
     * Uses the same scale as f1GetLight in reverse, with integer division: 57 gives 5. The channel
     * is forced to 0 unless the model type is 9 or 10.
     */
    public void f1SetLight(int channelId, int states) throws CASClientSDKException {

        if (null == mCASClient) {
            throw new CASClientSDKException("net sdk eques null", 389998);
        }
        mSessionID = LocalInfo.getInstance().getAccessToken();
        getDevOperationCode();

        ST_SERVER_INFO servInfo = new ST_SERVER_INFO();
        servInfo.szServerIP = mCommunicator.getCasIp();
        servInfo.nServerPort = mCommunicator.getCasPort();

        ST_DEV_INFO deviceInfo = new ST_DEV_INFO();
        deviceInfo.szDevSerial = mCommunicator.getDeviceID();
        deviceInfo.szOperationCode = mCommunicator.getOperationCode();
        deviceInfo.szKey = mCommunicator.getEncryptKey();

        int modelType = mCommunicator.getModelType();
        if (modelType != 10 && modelType != 9) {
            channelId = 0;
        }

        ST_CHAN_GLINTLIGHT_INFO[] lightInfoList = new ST_CHAN_GLINTLIGHT_INFO[1];
        lightInfoList[0] = new ST_CHAN_GLINTLIGHT_INFO();
        lightInfoList[0].iChannelIndex = channelId;
        lightInfoList[0].iLightValue = states / 10;
        lightInfoList[0].szRes = "";

        boolean bool = mCASClient.setGlintLight(mSessionID, servInfo, deviceInfo, lightInfoList, 1, true);
        // The error is read even on success but used only when setGlintLight failed.
        int leftTime = 380000 + mCASClient.getLastError();
        if (!bool) {
            if (380042 == leftTime || 380003 == leftTime) {
                // 设备操作码失效,重新获取一次
                mCommunicator.setOperationCode(null);
                mCommunicator.setEncryptKey(null);
            }

            throw new CASClientSDKException("real paly fail:", leftTime);
        }
    }

    /**
     * Clearing the surface stops and waits for the ad thread, which drew on that surface.
     */
    @Override
    public void setPlaySurface(SurfaceHolder holder) {
        super.setPlaySurface(holder);
        if (null == holder && null != mAdThread) {
            mAdThread.requestExitAndWait();
            mAdThread = null;
        }
    }

    /**
     * Starts an ad thread only when not stopped, none is running, and both a surface and a loaded
     * ad image exist.
     */
    public boolean startAdPlay() {
        if (mStopStatus || null != mAdThread || null == mPlaySurface || null == mAdImage) {
            return false;
        }

        mAdThread = new AdThread(mPlaySurface, mAdImage);
        mAdThread.start();
        return true;
    }

    /**
     * The bitmap is recycled and cleared, so startAdPlay refuses until setCameraInfo loads an
     * image again.
     */
    public void stopAdPlay() {
        LogUtil.infoLog(TAG, "stopAdPlay");
        if (null != mAdThread) {
            mAdThread.requestExitAndWait();
            mAdThread = null;
        }

        if (null != mAdImage) {
            if (!mAdImage.isRecycled()) {
                mAdImage.recycle();
            }
            mAdImage = null;
        }
    }

    /**
     * Total bytes from all four data callbacks, headers included, since the last reset.
     */
    public long getStreamFlow() {
        return mStreamFlow;
    }

    /**
     * 重置流量
     */
    public void resetStreamFlow() {
        mStreamFlow = 0;
    }

    /**
     * PPVClient data: type 0 is the header, any other value is body data. The long sizes are cast
     * to int for the player and recorder.
     */
    @Override
    public void onAVDataCallBack(int streamHandle, int nAudioOrVideo, byte[] pData, long nSize, int fps, byte[] pSPS, long nSPSSize, byte[] pPPS, long nPPSSize) {

        if (0 != nAudioOrVideo) {
            processStreamData(pData, (int) nSize);
        } else {
            mHikHeader = pData;
            mHeaderLen = (int) nSize;
            if (!processStreamHeader(pData, mHeaderLen)) {
                LogUtil.errorLog(TAG, "PPVClientCallback error:-1");
            } else {
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }
        }

        saveRecord(pData, (int) nSize);
        // 增加流量
        mStreamFlow += nSize;

        // Same 150-byte rule as the CAS callback for arming the ten-second display check.
        if (mIsP2PDisplay) {
            mP2pStreamLen += nSize;
            if (mP2pStreamLen > 150) {
                // 有数据返回开始计时，10S后如果没有显示则切换到中转播放
                startP2PDisplayTimer();
                mIsP2PDisplay = false;
            }
        }
    }

    /**
     * One-shot check ten seconds after it is armed. When it fires it removes itself; unless
     * stopped or a frame has been shown, it switches to RTSP.
     */
    private void startP2PDisplayTimer() {
        stopP2PDisplayTimer();

        mP2PDisplayTimer = new Timer();
        mP2PDisplayTimerTask = new TimerTask() {
            @Override
            public void run() {
                cancel();
                stopP2PDisplayTimer();
                if (mStopStatus) {
                    return;
                }

                LogUtil.infoLog(TAG, "startP2PDisplayTimer mDisplay:" + mDisplay);
                if (!mDisplay) {
                    switchToRtspPlay();
                }
            }
        };
        if (null != mP2PDisplayTimer && null != mP2PDisplayTimerTask) {
            mP2PDisplayTimer.schedule(mP2PDisplayTimerTask, 1000 * 10);
        }
    }

    /**
     * Sets play type 3 and starts RTSP with the stored device, channel and stream type, restoring
     * sound if it was on. The P2P side is closed afterwards even when RTSP failed to start.
     */
    private void switchToRtspPlay() {
        boolean isSoundOpen = isSoundOpen();
        try {
            // 切换到中转播放
            setRealPlayType(3);
            startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
            if (isSoundOpen) {
                openSound();
            }
        } catch (BaseException e) {
            e.printStackTrace();
            // 重试次数
            sendMessage(103, e.getErrorCode(), e.getRetryCount());
        }

        // 退出P2P播放
        if (mCommunicator.isSupportV17()) {
            // Devices reporting V17 support came through a CAS session, so that session is closed;
            // otherwise the PPV connection is closed.
            closeCasConn(mSessionHandle);
            mSessionHandle = -1;
        } else {
            closePpvConn();
        }
    }

    /**
     * Cancels and clears the Timer and task so a new check can be armed on the next start.
     */
    private void stopP2PDisplayTimer() {
        LogUtil.debugLog(TAG, "stopP2PDisplayTimer");
        if (null != mP2PDisplayTimer) {
            mP2PDisplayTimer.cancel();
            mP2PDisplayTimer = null;
        }

        if (null != mP2PDisplayTimerTask) {
            mP2PDisplayTimerTask.cancel();
            mP2PDisplayTimerTask = null;
        }
    }

    /**
     * RTSP data: type 1 is the header, any other type is body data. Each chunk resets the RTSP
     * silence counter, and the first chunk after a stop starts the timer.
     */
    @Override
    public void onDataCallBack(int streamHandle, int nDataType, byte[] pData, int nDataLen, int reserved1, int reserved2, int reserved3) {
        if (mStopStatus) {
            return;
        }

        // 当有数据过来时，需要重置为0
        mRtspReconn = 0;

        if (1 == nDataType) {
            mHikHeader = pData;
            mHeaderLen = nDataLen;
            if (!processStreamHeader(pData, nDataLen)) {
                LogUtil.errorLog(TAG, "RtspClientCallback error:" + mRtspClientSDK.getLastError());
            } else {
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }
        } else {
            processStreamData(pData, nDataLen);
        }

        saveRecord(pData, nDataLen);
        // 增加流量
        mStreamFlow += nDataLen;

        if (null == mRtspReconnTimer) {
            startRtspReconnTimer();
        }
    }

    /**
     * The first call creates the converter from these bytes (the stored header when called from
     * saveRecord), sets the key if encryption is on, and starts writing to mRecordFilePath. Later
     * calls forward the bytes to inputData.
     */
    public boolean startSave(byte[] bytes, int length) {
        if (-1 == mTransHandle) {

            mTransHandle = mStreamConvert.Create(bytes, length, 5);
            if (mTransHandle == -1) {

                LogUtil.debugLog(TAG, "StreamConvert Create failed!");
                return false;
            }
            byte[] pSecretKey = null;
            if (null != mCommunicator && 1 == mCommunicator.getIsEncrypt() && null != mCommunicator.getPassword()) {

                pSecretKey = mCommunicator.getPassword().getBytes();
                // The key length is given in bits: a six-byte password gives 48. On failure the
                // converter is released and the handle set back to -1, so the next chunk tries
                // again.
                if (!mStreamConvert.SetSecretKey(mTransHandle, mCommunicator.getIsEncrypt(), pSecretKey, pSecretKey.length * 8)) {
                    if (!mStreamConvert.Release(mTransHandle)) {
                        LogUtil.debugLog(TAG, "StreamConvert Release fail");
                    }
                    mTransHandle = -1;
                    return false;
                }
            }

            boolean ret = mStreamConvert.Start(mTransHandle, null, mRecordFilePath);
            if (!ret) {
                if (!mStreamConvert.Release(mTransHandle)) {
                    LogUtil.debugLog(TAG, "StreamConvert Release fail");
                }
                mTransHandle = -1;
                LogUtil.debugLog(TAG, "StreamConvert start failed");
                return false;
            }
            return true;
        }

        return inputData(bytes, length);
    }

    /**
     * Returns true when no converter exists, so a failure is reported only when InputData itself
     * fails.
     */
    public boolean inputData(byte[] bytes, int length) {
        if (mTransHandle >= 0) {
            if (!mStreamConvert.InputData(mTransHandle, 0, bytes, length)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With recording on and no converter yet, the converter is built from the stored header and
     * the current chunk is not written. Either failure posts message 108.
     */
    private void saveRecord(byte[] data, int length) {
        if (mIsRecord != 1) {
            return;
        }

        if (-1 == mTransHandle) {
            if (!startSave(mHikHeader, mHeaderLen)) {
                sendMessage(108, 0, 0);
            }
        } else {
            if (!startSave(data, length)) {
                sendMessage(108, 0, 0);
            }
        }
    }

    /**
     * Stops the converter, waits 500 ms before releasing it, and sets the handle back to -1. It
     * returns true even when Stop or Release fail.
     */
    private boolean stopSave() {

        if (mTransHandle >= 0) {
            if (!mStreamConvert.Stop(mTransHandle)) {
                LogUtil.debugLog(TAG, "StreamConvert Stop fail");
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!mStreamConvert.Release(mTransHandle)) {
                LogUtil.debugLog(TAG, "StreamConvert Release fail");
            }
            mTransHandle = -1;
        }

        return true;
    }

    /**
     * RTSP messages act only in status 3; message 258 restarts RTSP with code 340258.
     */
    @Override
    public void onMessageCallBack(int streamHandle, int nMessage, int nEventType, int nSessionID, int nSessionType) {

        if (mStatus != 3) {
            return;
        }

        if (nMessage == 258) {
            LogUtil.debugLog(TAG, "RtspClient onMessageCallBack...");
            restartRtspPlay(340258);
        }
    }

    /**
     * Reads the sound state and stops the silence timer before restarting. The old engine index is
     * kept and closed after the new attempt. With three retries used, message 103 reports the
     * given code.
     */
    private void restartRtspPlay(int code) {
        boolean isSoundOpen = isSoundOpen();

        // 停止Rtsp重连
        stopRtspReconnTimer();

        int rtspEngineIndex = mRtspEngineIndex;
        mRtspEngineIndex = -1;
        if (mRetryCount >= 3) {
            LogUtil.debugLog(TAG, "handleRestartRtspPlay play fail:" + mRetryCount);
            // 重试次数
            sendMessage(103, code, mRetryCount);
        } else {
            mRetryCount++;
            // Code 340491 waits 500 ms before reconnecting.
            if (code == 340491) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                setRealPlayType(3);
                startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
                if (isSoundOpen) {
                    openSound();
                }
            } catch (BaseException e) {
                e.printStackTrace();
                // 重试次数
                sendMessage(103, e.getErrorCode(), e.getRetryCount());
            }
        }
        // 关闭旧的Rtsp连接
        closeRtspConn(rtspEngineIndex);
    }

    /**
     * Loads the ad image through ImageLoader, using the server URL with disk caching when it is
     * set and differs from the stored URL. Otherwise, or if that load fails, it loads the stored
     * URL; if that also fails, it clears the stored URL and loads once more.
     */
    public void setCameraInfo(CameraInfoEx cameraInfoEx) {

        if (null != mCommunicator && !TextUtils.isEmpty(mCommunicator.getAdUrl())
                && !mCommunicator.getAdUrl().equalsIgnoreCase(mCommunicator.localInfo_getAdUrl())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
            mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.getAdUrl(),options);
            LogUtil.infoLog(TAG, "loadImageSync1:" + mCommunicator.getAdUrl());
        }

        if (null == mAdImage) {
            mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
            LogUtil.infoLog(TAG, "loadImageSync2:" + mCommunicator.localInfo_getAdUrl());

            if (null == mAdImage) {
                mCommunicator.localInfo_setAdUrl("");
                mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
                LogUtil.infoLog(TAG, "loadImageSync3:" + mCommunicator.localInfo_getAdUrl());
            }
        } else {
            // Reached whenever an image is present, whether just loaded or kept from an earlier
            // call; the server URL then becomes the stored one.
            mCommunicator.localInfo_setAdUrl(mCommunicator.getAdUrl());
        }
    }

    /**
     * Same first-frame handling as mPlayerDisplayCB; after one call, later frames leave state
     * unchanged.
     */
    @Override
    public void onDisplay(int port, byte[] data, int dataLength, int width, int height,
            int frameType, int dataType, int timeStamp) {
        if (!mDisplay) {

            mPlayTimeInfo.setDecodeTime();
            mPlayTimeInfo.setTotalTime();
            mCommunicator.setRealPlayType(mRealPlayType);

            sendMessage(102, width, height);

            mDisplay = true;
            // 恢复默认
            mRetryCount = 0;
        }
    }

    /**
     * Progress notifications are ignored.
     */
    @Override
    public void onProgressNotifyCallBack(int streamHandle, int nTotalTime, byte[] nCurTimes) {
    }

    /**
     * switchToRtspPlay and restartRtspPlay call this after setting play type 3, passing the stored
     * device, channel and stream type.
     */
    public void startPlayByRtspClient(DeviceInfoEx deviceInfoEx, int channelNo, int streamType)
            throws RtspClientException, InnerException, CASClientSDKException, BaseException {
    }
}
