/*
 * Plays live video from one camera over one of four transports: direct NetSDK real play, a CAS
 * session, an RTSP relay, or a PPVClient connection. Header packets from the SDK callbacks close
 * and reopen a PlayM4 player port that draws on a SurfaceHolder, and body packets are fed into
 * that port. Each packet can also be passed to StreamConvert for recording. The CAS and RTSP paths
 * run one-second watchdog timers that restart the transport after 15 ticks without data, sharing a
 * retry counter that a displayed frame clears, and a ten-second display timer switches a P2P start
 * to RTSP when no frame appears. Status, the stop flag and the handles are plain fields used by
 * SDK callback threads, timer threads and the caller, and outcomes reach the UI as Handler
 * messages.
 */
package com.videogo.realplay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CHAN_GLINTLIGHT_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hik.ppvclient.AVDataCallBack;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_STEP_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.ad.AdThread;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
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
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.Player.MPInteger;
import org.MediaPlayer.PlayM4.Player.MPRect;
import org.MediaPlayer.PlayM4.Player.MPSystemTime;
import org.MediaPlayer.PlayM4.PlayerCallBack.PlayerDisplayCB;

/**
 * An instance can receive data and message callbacks from CASClient, RtspClient, PPVClient and
 * NetSDK, but playback itself goes through the PlayM4 Player held in mPlaySDK.
 */
public class EZRealPlayer extends MediaPlayer implements CASClientCallback, RtspClientCallback, AVDataCallBack, ProgressNotifyCallBack, RealPlayCallBack {
	/**
	 * Stream buffer size handed to openStream: 1024 * 1024 * 2 = 2,097,152 bytes.
	 */
	private static final int PLAYBUF_SIZE = 1024 * 1024 * 2;
	private static final String TAG = "EZRealPlayer";
	/**
	 * Watchdog limit in one-second ticks. The first tick runs at once and counts to 1, so the
	 * count first exceeds 15 on the tick at about 15 s with no data.
	 */
	private static final int REAL_CONNECT_TIMEOUT = 15;
	private HCNetSDK mNetSDK = null;
	private CASClient mCASClient = null;

	/**
	 * NetSDK real-play handle. -1 means none, and startPlay refuses to start while it is anything
	 * else.
	 */
	private int mNetSDKHandle = -1;
	/**
	 * CAS session handle. -1 means no session, and closeCasConn ignores -1.
	 */
	private int mSessionHandle = -1;

	private Player mPlaySDK = null;
	/**
	 * Player port. -1 means the player is closed, and sound, capture, OSD time and display-region
	 * calls all check it first.
	 */
	private int mPlayPort = -1;
	private SurfaceHolder mPlaySurface = null;

	private AdThread mAdThread = null;
	private boolean mIsSoundOpen = true;

	private final Calendar mOSDTime = new GregorianCalendar();
	private long mStreamFlow = 0;
	/**
	 * Start methods set 3 after a successful start and stop methods set 2. Message callbacks
	 * restart only in state 3, and setDisplayRegion rejects 0 and 1.
	 */
	private int mStatus = 0;// 注意同步
	private RtspClient mRtspClientSDK = null;
	private PPVClient mPPVClientSDK = null;

	/**
	 * RTSP engine index from createRtspClientEngine. -1 means no engine.
	 */
	private int mRtspEngineIndex = -1;
	/**
	 * Consecutive restarts shared by the CAS and RTSP restart paths. The first displayed frame
	 * resets it to 0.
	 */
	private int mRetryCount = 0;

	private int mDeviceID = -1;
	private int mStreamId = -1;
	private DeviceInfoEx mDeviceInfoEx = null;
	private int mChannelNo = -1;

	private int mStreamType = -1;


	/**
	 * 1 while recording is requested, 0 otherwise. saveRecord acts only on 1.
	 */
	private int mIsRecord = 0;
	private StreamConvert mStreamConvert = null;
	/**
	 * StreamConvert handle. -1 means no converter is open yet, even while mIsRecord is 1.
	 */
	private int mTransHandle = -1;
	private String mRecordFilePath = "";
	/**
	 * Last header packet. It is kept so the player can be reopened when body data arrives with no
	 * port, and so a recording can start from it.
	 */
	private byte[] mHikHeader = null;
	private int mHeaderLen = 0;
	/**
	 * Set by the first displayed frame after the player opens and cleared by closePlayer. The P2P
	 * display timer reads it.
	 */
	private boolean mDisplay = false;
	/**
	 * Bytes received since a CAS or PPV start. The display timer is armed once this passes 150.
	 */
	private long mP2pStreamLen = 0;
	private Timer mP2PDisplayTimer = null;
	private TimerTask mP2PDisplayTimerTask = null;
	/**
	 * True until the display timer has been armed for the current start.
	 */
	private boolean mIsP2PDisplay = true;
	private String mSessionID = null;
	private ST_STREAM_INFO mStreamInfo = null;
	/**
	 * Watchdog ticks since the last CAS data callback.
	 */
	private int mCASReconn = 0;
	private Timer mCASReconnTimer = null;
	private TimerTask mCASReconnTimerTask = null;
	private int mRtspReconn = 0;
	private Timer mRtspReconnTimer = null;
	private TimerTask mRtspReconnTimerTask = null;
	private String mHardwareCode = null;
	private Handler mHandler = null;
	/**
	 * Checked between the steps of every start method so that a stop request abandons a start
	 * halfway; callbacks and timers also give up when it is set.
	 */
	private boolean mStopStatus = false;
	/**
	 * Filled by PPVGetStepInfo during a PPV start.
	 */
	private final List<ST_STEP_INFO> mStepInfoList = new ArrayList<ST_STEP_INFO>();
	/**
	 * Values 1, 2 and 4 get special handling when the CAS play type is chosen.
	 */
	private int mRealPlayType = 0;
	private String mRtspRedirectUrl = null;
	private long[] mRtspTimes = new long[10];
	private Bitmap mAdImage = null;
	private AppManager mAppManager = null;
	private CameraInfoEx mCameraInfoEx = null;

	private PlayTimeInfo mPlayTimeInfo = null;
	/**
	 * RTSP message type that triggers restartRtspPlay while in state 3.
	 */
	private static final int MEDIAPLAYER_RTSP_LOGCHECK = 258;
	/**
	 * Handler message for a failed play. arg1 carries the error code and arg2 the retry count.
	 */
	private static final int MSG_REALPLAY_PLAY_FAIL = 103;
	private Context mContext = null;
	/**
	 * Passed to every SDK start call as its callback target, so it must be set before starting.
	 */
	private EZDataConsumer dataConsumer;


	/**
	 * Takes the shared SDK instances from AppManager. A missing one is only logged here; the start
	 * methods check for null later and throw. The access token read here is read again by each
	 * start method.
	 */
	public EZRealPlayer(Context context) {
		mContext = context;
		mAppManager = AppManager.getInstance();

		mPlaySDK = mAppManager.getPlaySDKInstance();
		if (mPlaySDK == null) {
			LogUtil.errorLog(TAG, "initialize() Player handle is null!");
		}

		mNetSDK = mAppManager.getNetSDKInstance();
		if (mNetSDK == null) {
			LogUtil.errorLog(TAG, "initialize() NetSDK handle is null!");
		}

		mCASClient = mAppManager.getCASClientSDKInstance();
		if (mCASClient == null) {
			LogUtil.errorLog(TAG, "initialize() CASClient handle is null!");
		}

		mRtspClientSDK = mAppManager.getRtspClientSDKInstance();
		if (mRtspClientSDK == null) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
		}

		mPPVClientSDK = mAppManager.getPPVClientSDKInstance();
		if (mPPVClientSDK == null) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
		}

		mStreamConvert = StreamConvert.getInstance();
		mSessionID = LocalInfo.getInstance().getAccessToken();
		mHardwareCode = LocalInfo.getInstance().getHardwareCode();

		mPlayTimeInfo = new PlayTimeInfo();
	}

	/**
	 * Must be called before any start method, because each start hands this object to its SDK.
	 */
	public void setDataConsumer( EZDataConsumer dataConsumer){

		this.dataConsumer = dataConsumer;

	}

	public PlayTimeInfo getPlayTimeInfo() {
		return mPlayTimeInfo;
	}

	public int getRealPlayType() {
		return mRealPlayType;
	}

	/**
	 * Also stamps the type time in mPlayTimeInfo, so each change of transport is timed.
	 */
	public void setRealPlayType(int realPlayType) {
		mRealPlayType = realPlayType;
		mPlayTimeInfo.setTypeTime();
	}

	/**
	 * True makes in-progress starts return early, makes callbacks drop data, and makes the
	 * watchdog timers cancel themselves on their next tick.
	 */
	public void setStopStatus(boolean status) {
		mStopStatus = status;
	}

	public boolean getStopStatus() {
		return mStopStatus;
	}






	/*
	 * 实时流数据回调
	 */
	@Override
	public void fRealDataCallBack(int lRealHandle, int enumDataType,
																byte[] bufData, int iDataSize) {
		// Type 1 is the stream header; every other type is body data. This callback does not check
		// mStopStatus itself, but processStreamData does.
		if (1 == enumDataType) {
			LogUtil.debugLog(TAG, "PSIA data head");
			// The header is saved before the player opens so that processStreamData and saveRecord
			// can reuse it later.
			mHikHeader = bufData;
			mHeaderLen = iDataSize;
			if (false == processStreamHeader(bufData, iDataSize)) {
				LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
			} else {
				LogUtil.debugLog(TAG, "MediaPlayer Header success!");
			}
		} else {
			LogUtil.infoLog(TAG, "fRealDataCallBack iDataSize: " + iDataSize);
			processStreamData(bufData, iDataSize);
		}
		// Headers and bodies alike go to the recorder and into the byte count.
		saveRecord(bufData, iDataSize);
		mStreamFlow += iDataSize;
	}

	@Override
	public void onDataCallBack(int sessionHdl, int userData, int dataType, byte[] data,
														 int iDataSize) {
		// CAS data callback. Once stopped it drops everything, including the watchdog reset, so
		// nothing here restarts a stopped player.
		if (mStopStatus) {
			return;
		}
		// 流回调,表示cas未掉线
		mCASReconn = 0;
		// Type 1 is the header and type 2 is body. Other types are only recorded and counted.
		if (1 == dataType) {
			LogUtil.debugLog(TAG, "CAS data head");
			mHikHeader = data;
			mHeaderLen = iDataSize;
			if (false == processStreamHeader(data, iDataSize)) {
				LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
			} else {
				LogUtil.debugLog(TAG, "MediaPlayer Header success!");
			}
		} else if (2 == dataType) {
			LogUtil.infoLog(TAG, "onDataCallBack iDataSize: " + iDataSize);
			processStreamData(data, iDataSize);
		}
		saveRecord(data, iDataSize);
		mStreamFlow += iDataSize;

		// The display timer is armed once per start. For example, a 40-byte header followed by a
		// 200-byte body gives 240 bytes, which passes 150 on the second packet.
		if (mIsP2PDisplay) {
			mP2pStreamLen += iDataSize;
			if (mP2pStreamLen > 150) { // 数据大于一定长度,防止取流的一些部分字段
				startP2PDisplayTimer();
				mIsP2PDisplay = false;
			}
		}

		// The watchdog starts on the first data after a start and then keeps running; each packet
		// resets its count through mCASReconn.
		if (null == mCASReconnTimer) {
			startCASReconnTimer();
		}
	}

	/*
	 * CAS消息回调
	 */
	@Override
	public void onMessageCallBack(int sessionHdl, int msgType, int eventType,
																int pUserData, int islast, int iUserID) {
		// CAS message callback. While playing (status 3), message type 30 with user data 101, 102
		// or 103 restarts the session with 381000 plus that value, for example 381102.
		LogUtil.infoLog(TAG, "onMessageCallBack:" + sessionHdl + ", " + msgType
				+ ", " + pUserData + ", " + islast + ", " + iUserID);
		if (3 == mStatus) {
			// 对取流异常的部分错误码继续重试
			if (msgType == 30
					&& (pUserData == 101 || pUserData == 103 || pUserData == 102)) {
				restartCasPlay(381000 + pUserData);
			}
		}
	}

	/**
	 * restart cas play
	 *
	 * @param error
	 */
	private void restartCasPlay(int error) {
		// The sound state is captured before the restart so that sound can be reopened on the new
		// player.
		boolean bSoundStatus = isSoundOpen() ? true : false;

		stopP2PDisplayTimer();
		stopCASReconnTimer();
		// The old handle is moved to a local and the field cleared, so the new start fills
		// mSessionHandle and the old session is closed at the end on both branches.
		int sessionHandle = mSessionHandle;
		mSessionHandle = -1;
		// Each restart adds one and a displayed frame clears the count. The fourth restart in a
		// row without a frame therefore reports failure instead of starting again.
		if (mRetryCount >= 3) {
			LogUtil.debugLog(TAG, "handleRestartCasPlay play fail:"
					+ mRetryCount);
			sendMessage(MSG_REALPLAY_PLAY_FAIL, 389995,
					mRetryCount);
		} else {
			mRetryCount++;
			try {
				newDeviceStartPlay(mChannelNo, mStreamType, mDeviceInfoEx);
				if (bSoundStatus)
					openSound();
			} catch (BaseException e) {
				e.printStackTrace();
				sendMessage(MSG_REALPLAY_PLAY_FAIL, e.getErrorCode(),
						e.getRetryCount());
			}
		}
		closeCasConn(sessionHandle);
	}

	/**
	 * Stops any earlier watchdog first so only one runs. The task runs at once and then every 1000
	 * ms, counting up until a CAS data callback resets mCASReconn.
	 */
	private void startCASReconnTimer() {
		stopCASReconnTimer();

		mCASReconnTimer = new Timer();
		mCASReconnTimerTask = new TimerTask() {
			@Override
			public void run() {
				LogUtil.infoLog(TAG, "startCASReconnTimer mCASReconn:"
						+ mCASReconn);
				// 播放被停止,取消定时器
				if (mStopStatus) {
					// Cancels the task and the timer together. stopCASReconnTimer also nulls both
					// fields and resets the count.
					this.cancel();
					stopCASReconnTimer();
					return;
				}
				mCASReconn++;
				// 15s未收到码流回调,启动重连逻辑
				if (mCASReconn > REAL_CONNECT_TIMEOUT) {
					this.cancel();
					// restartCasPlay stops this timer itself before restarting.
					restartCasPlay(389995);
				}
			}
		};
		if (mCASReconnTimer != null && mCASReconnTimerTask != null)
			mCASReconnTimer.schedule(mCASReconnTimerTask, 0, 1000);
	}

	/**
	 * Resets the tick count as well, so a later start begins counting from zero.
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
	 * Same one-second watchdog for RTSP. mRtspReconn is reset by each RTSP data callback, and a
	 * count above 15 calls restartRtspPlay with 349999.
	 */
	private void startRtspReconnTimer() {
		stopRtspReconnTimer();

		mRtspReconnTimer = new Timer();
		mRtspReconnTimerTask = new TimerTask() {
			@Override
			public void run() {
				LogUtil.infoLog(TAG, "startRtspReconnTimer mRtspReconn:"
						+ mRtspReconn);
				// 播放被停止,取消定时器
				if (mStopStatus) {
					this.cancel();
					stopRtspReconnTimer();
					return;
				}
				mRtspReconn++;
				// 15s未收到码流回调,启动重连逻辑
				if (mRtspReconn > REAL_CONNECT_TIMEOUT) {
					this.cancel();
					restartRtspPlay(349999);
				}
			}
		};
		if (mRtspReconnTimer != null && mRtspReconnTimerTask != null)
			mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1000);
	}

	/**
	 * Cancels the RTSP timer and task, nulls both fields and resets the count.
	 */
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
	 * process stream data header
	 *
	 */
	private boolean processStreamHeader(byte[] streamData, int iDataSize) {
		// Every header fully closes and reopens the player port. This also clears mDisplay, so the
		// first frame after a mid-stream header is reported again.
		LogUtil.debugLog(TAG, "processStreamHeader");
		mPlayTimeInfo.setHeaderTime();

		closePlayer();
		boolean bStatus = openPlayer(streamData, iDataSize);
		if (!bStatus) {
			LogUtil.errorLog(TAG, "open play fail");
			return false;
		}

		return bStatus;
	}

	/**
	 * process stream data
	 *
	 */
	private void processStreamData(byte[] bufData, int iDataSize) {
		// The body time is stamped before validation, so rejected packets still update it.
		mPlayTimeInfo.setBodyTime();

		if ((null == bufData) || (0 == iDataSize)) {
			LogUtil.errorLog(TAG, "processStreamData() Stream data error");
			return;
		}

		if (mStopStatus) {
			return;
		}

		// With no open port, the player is rebuilt from the saved header. This covers data that
		// arrives after a failed open or after closePlayer.
		if (-1 == mPlayPort) {
			processStreamHeader(mHikHeader, mHeaderLen);
		}

		if (-1 == mPlayPort) {
			LogUtil.errorLog(TAG, "processStreamData error mPlayPort: "
					+ mPlayPort);
			return;
		} else {
			if (null == mPlaySDK) {
				LogUtil.errorLog(TAG, "processStreamData error mPlaySDK == null");
				return;
			}
			LogUtil.infoLog(TAG, "processStreamData iDataSize: " + iDataSize);
			// A rejected packet is dropped, not retried. The 10 ms pause only delays the calling
			// SDK thread before its next packet.
			if (!mPlaySDK.inputData(mPlayPort, bufData, iDataSize)) {
				LogUtil.debugLog(
						TAG,
						"processStreamData inputData error:"
								+ (320000 + mPlaySDK
								.getLastError(mPlayPort)));
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * start by netsdk
	 *
	 * @param userId
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws HCNetSDKException
	 * @throws PlaySDKException
	 */
	public void startPlay(int userId, int channelNo, int streamType,
												DeviceInfoEx deviceInfoEx) throws HCNetSDKException, InnerException, PlaySDKException {
		// NetSDK path. Device, channel and stream type are stored first so restarts and fallbacks
		// can reuse them, and stopPlay must run before a second start because an active handle
		// makes this throw.
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceID() + "NetSDK is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		if (-1 != mNetSDKHandle) {
			throw new InnerException("net sdk handle not eques -1");
		}

		if (null == mNetSDK) {
			throw new HCNetSDKException("net sdk eques null", 330003);
		}

		if (null == mPlaySDK) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}

		if (mStopStatus) {
			return;
		}

		// Message 126 is sent to the handler at the start of every start method, before any
		// connection is made.
		sendMessage(126, 0, 0);
		NET_DVR_CLIENTINFO netDvrClientinfo = new NET_DVR_CLIENTINFO();
		netDvrClientinfo.lChannel = channelNo;
		// Stream type 0 gives link mode 0; any other value sets only the top bit.
		netDvrClientinfo.lLinkMode = (0 == streamType) ? 0 : 0x80000000;
		netDvrClientinfo.sMultiCastIP = null;

		if (mStopStatus) {
			return;
		}

		// On failure the error code is 330000 plus the NetSDK last error; for example, last error
		// 7 gives 330007.
		mNetSDKHandle = mNetSDK.NET_DVR_RealPlay_V30(userId, netDvrClientinfo,
				dataConsumer, true);
		if (-1 == mNetSDKHandle) {
			throw new HCNetSDKException("real paly fail:", 330000
					+ mNetSDK.NET_DVR_GetLastError());
		}

		mNetSDK.NET_DVR_SetLogToFile(0, "/mnt/sdcard/", true);
		// Status 3 is reached only when real play succeeded, since every earlier exit throws or
		// returns.
		setStatus(3);
	}

	/**
	 * get deviceInfo operation，key
	 *
	 * @throws CASClientSDKException
	 */
	private void getDevOperationCode() throws CASClientSDKException {
		// Asks CAS for the operation code and key only when either is missing from mDeviceInfoEx,
		// which caches them. It makes up to three attempts and stops at the first that returns a
		// non-empty list.
		LogUtil.debugLog(TAG, "getDevOperationCode");
		List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
		// CAS服务器地址信息
		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();
		boolean bRet = false;

		if ((null == mDeviceInfoEx.getOperationCode())
				|| (null == mDeviceInfoEx.getEncryptKey())) {
			int error = 0;
			for (int i = 0; i < 3; i++) {
				// A stop request ends the lookup without throwing, even when no code has been
				// obtained.
				if (mStopStatus) {
					return;
				}
				bRet = mCASClient.getDevOperationCodeEx(serverInfo, mSessionID,
						mHardwareCode, new String[]{mDeviceInfoEx.getDeviceID()},
						1, devInfoList);
				error = 380000 + mCASClient.getLastError();
				// One serial is requested, so only the first entry is read.
				if (bRet && (devInfoList.size() > 0)) {
					mDeviceInfoEx.setOperationCode(devInfoList.get(0).szOperationCode);
					mDeviceInfoEx.setEncryptKey(devInfoList.get(0).szKey);
					mDeviceInfoEx.setEncryptType(devInfoList.get(0).enEncryptType);
					break;
				}
			}
			// Throws with the error from the last attempt, 380000 plus the CAS last error.
			if ((null == mDeviceInfoEx.getOperationCode())
					|| (null == mDeviceInfoEx.getEncryptKey()))
				throw new CASClientSDKException("devInfoList size 0", error);
		}
	}

	/**
	 * 使用CAS的start方式取流
	 *
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws CASClientSDKException
	 * @throws PlaySDKException
	 */
	public void newDeviceStartPlay(int channelNo, int streamType,
																 DeviceInfoEx deviceInfoEx) throws CASClientSDKException,
			PlaySDKException {
		// CAS path. It resets the P2P display state so new data can arm the display timer again,
		// then creates a session and makes up to two attempts to fetch the code and key and start
		// the stream.
		LogUtil.debugLog(TAG, "newDeviceStartPlay");
		mP2pStreamLen = 0;
		mDisplay = false;
		mIsP2PDisplay = true;

		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		int error = -1;

		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null",
					389998);
		}

		if (null == mPlaySDK) {
			throw new PlaySDKException("player sdk eques null",
					320100);
		}

		if (mStopStatus) {
			return;
		}

		sendMessage(126, 0, 0);
		mSessionID = LocalInfo.getInstance().getAccessToken();

		mSessionHandle = mCASClient.createSession(dataConsumer);
		if (-1 == mSessionHandle) {
			throw new CASClientSDKException("create cas session fail:",
					380000 + mCASClient.getLastError());
		}

		if (mStopStatus) {
			return;
		}

		for (int i = 1; i <= 2; i++) {
			if (mStopStatus) {
				return;
			}
			getDevOperationCode();
			if (mStopStatus) {
				return;
			}
			// The last argument is true only for play type 4.
			mStreamInfo = mDeviceInfoEx.getStreamInfo(channelNo, streamType, (mRealPlayType == 4));
			if (mStopStatus) {
				return;
			}
			// Play types 1 and 2 pass through unchanged. Type 4, and any other value such as 0 or
			// 3, is sent as 1.
			int playType = mRealPlayType;
			if ((mRealPlayType == 4)
					|| ((mRealPlayType != 1) && (mRealPlayType != 2))) {
				playType = 1;
			}
			boolean bRet = mCASClient.start(mSessionHandle, mStreamInfo,
					playType);
			error = 380000 + mCASClient.getLastError();
			if (!bRet) { // 失败重新取加密key,再来一次
				// These two codes clear the cached code and key, so getDevOperationCode fetches
				// them again on the second attempt. The second failure closes the session and
				// throws.
				if ((380042 == error) || (380003 == error)) {
					mDeviceInfoEx.setOperationCode(null);
					mDeviceInfoEx.setEncryptKey(null);
					if (i < 2)
						continue;
					closeCasConn(mSessionHandle);
					mSessionHandle = -1;
					throw new CASClientSDKException("real paly fail:", error, i);
				}
				// These codes retry once without clearing the cached code and key, then close the
				// session and throw.
				if (error == 380204 || error == 380203 || error == 380212
						|| error == 380213 || error == 380209 || error == 380201) {
					if (i < 2)
						continue;
					closeCasConn(mSessionHandle);
					mSessionHandle = -1;
					throw new CASClientSDKException("real paly fail:", error, i);
				}
				// Any other failure throws at once, leaving mSessionHandle set so a later
				// newDeviceStopPlay closes it.
				throw new CASClientSDKException("real paly fail:", error, i);

			}
			// Status 3 lets CAS messages trigger restarts from now on.
			setStatus(3);
			break;
		}
	}

	/**
	 * rtsp列流传输
	 *
	 * @param deviceInfoEx
	 * @param channelNo
	 * @param streamType
	 * @throws RtspClientException
	 * @throws BaseException
	 */
	public void startPlayByRtspClient(DeviceInfoEx deviceInfoEx, int channelNo,
																		int streamType) throws RtspClientException,
			InnerException, CASClientSDKException, BaseException {
		// RTSP path. It creates one engine per call and makes up to three attempts to build the
		// URI and start it. Every exit that throws inside the loop releases the engine first.
		LogUtil.i(TAG, "Enter startPlayByRtspClient,  .this:" + this);

		LogUtil.debugLog(TAG, "RtspClient is starting...");

		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;

		if (null == mRtspClientSDK) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
			throw new RtspClientException("RtspClient startRtspProc failed!",
					340002);
		}
		if (mStopStatus) {
			return;
		}
		LogUtil.i(
				TAG,
				"startPlayByRtspClient, send MSG_REALPLAY_CONNECTION_START(126) .this:" + this);
		sendMessage(126, 0, 0);
		mPlayTimeInfo.setStartRequestTime();
		mSessionID = LocalInfo.getInstance().getAccessToken();

		mRtspEngineIndex = mRtspClientSDK.createRtspClientEngine(
				dataConsumer, 0);
		// The error code is read right after creation, so a failed create reports 340000 plus the
		// RTSP last error.
		int error = 340000 + mRtspClientSDK.getLastError();

		if (-1 == mRtspEngineIndex) {
			throw new RtspClientException("RtspClient createRtspClientEngine failed!",
					error);
		}
		if (mStopStatus) {
			return;
		}

		for (int i = 1; i <= 3; i++) {
			if (mStopStatus) {
				return;
			}
			StringBuffer rtspUri = new StringBuffer();
			if (deviceInfoEx.isSupportV17()) {// 如果设备支持17 rtsp列流协议
				String vtduToken = "";
				try {
					vtduToken = deviceInfoEx.getVtduToken(mChannelNo);
				} catch (BaseException e) {
					// A failed token fetch tries again. On the third failure it releases the
					// engine and throws with the token error code and the attempt number.
					if (i < 3)
						continue;
					closeRtspConn(mRtspEngineIndex);
					mRtspEngineIndex = -1;
					throw new BaseException("RtspClient getVtduToken failed!",
							e.getErrorCode(), i);
				}
				// The ISP type is asked of AppManager with ISP_TYPE_DIANXIN as the argument and
				// becomes the third query field.
				int networktype = mAppManager
						.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);
				rtspUri.append("rtsp://")
						.append(deviceInfoEx.getVtmIp())
						.append(":")
						.append(deviceInfoEx.getVtmPort())
						.append("/")
						.append("hcnp://")
						.append(deviceInfoEx.getDeviceID())
						.append(":")
						.append(mChannelNo)
						.append(":")
						.append(mStreamType)
						.append(":1:1:")
						.append(deviceInfoEx.getCasIp())
						.append(":")
						.append(deviceInfoEx.getCasPort())
						.append("?")
						.append(mSessionID)
						.append(":")
						.append(vtduToken)
						.append(":")
						.append(networktype)
						.append(":")
						.append(2);
			} else {
				rtspUri.append("rtsp://").append(deviceInfoEx.getVtmIp())
						.append(":").append(deviceInfoEx.getVtmPort())
						.append("/").append("Ehome://")
						.append(deviceInfoEx.getDeviceID()).append(":")
						.append(mChannelNo).append(":").append(mStreamType)
						.append(":0:").append(deviceInfoEx.getPpvsAddr())
						.append(":").append(deviceInfoEx.getPpvsPort());
			}
			// 日志中不输出查询参数里的令牌
			int queryIndex = rtspUri.indexOf("?");
			// The Ehome form has no '?', so it is logged whole.
			String logUri = queryIndex < 0 ? rtspUri.toString() : rtspUri.substring(0, queryIndex);
			LogUtil.i(
					TAG,
					"startPlayByRtspClient, rtspUri="
							+ logUri
							+ " .this:"
							+ this);
			LogUtil.debugLog(TAG, "rtspUri=" + logUri);

			if (mStopStatus) {
				return;
			}

			boolean isRet = mRtspClientSDK.startRtspProc(
					mRtspEngineIndex, rtspUri.toString());
			mPlayTimeInfo.setRequestTime();
			error = 340000 + mRtspClientSDK.getLastError();
			// The redirect URL is read after every attempt, whether or not it succeeded.
			mRtspRedirectUrl = mRtspClientSDK.getRedirectUrl(mRtspEngineIndex);
			LogUtil.i(
					TAG,
					"startPlayByRtspClient, RtspClient mRtspRedirectUrl:"
							+ mRtspRedirectUrl + "errorCode:" + error + " .this:"
							+ this);
			if (!isRet) {
				// 340406 and 340413 clear the cached VTDU tokens so the next attempt fetches a
				// fresh one, and 340491 waits 500 ms. 340404, 340544 and 340410 end the attempts
				// at once, and any other code retries until the third attempt.
				if ((340406 == error)
						|| (340413 == error)) {
					EzvizAPI.getInstance().clearVtduTokens();
				} else if ((340491 == error)){
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if ((340404 == error)
						|| (340544 == error)
						|| (340410 == error)){

					closeRtspConn(mRtspEngineIndex);
					mRtspEngineIndex = -1;
					throw new RtspClientException("RtspClient startRtspProc failed!", error, i);
				}

				if (i < 3)
					continue;
				closeRtspConn(mRtspEngineIndex);
				mRtspEngineIndex = -1;
				throw new RtspClientException("RtspClient startRtspProc failed!", error, i);
			}

			long startTime = System.currentTimeMillis();
			// Runs only after a successful start; the timing is measured just for the log.
			EzvizAPI.getInstance().checkFeatureCode();
			LogUtil.debugLog(TAG, "checkFeatureCode time:" + (System.currentTimeMillis() - startTime));

			setStatus(3);
			break;
		}
	}

	/**
	 * 获取重定向URL
	 */
	public String getRtspRedirectUrl() {
		// Holds the value from the most recent startRtspProc attempt, or null before any attempt.
		return mRtspRedirectUrl;
	}

	/**
	 * 获取起播时间
	 */
	public long[] getRtspTimes() {
		return mRtspTimes;
	}

	/**
	 * start by p2pclient
	 *
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws PPVClientException
	 * @throws InnerException
	 */
	public void startPlayByPPVClient(int channelNo, int streamType,
																	 DeviceInfoEx deviceInfoEx) throws PPVClientException,
			InnerException {
		// PPV path. It connects to the device through the access server with the device
		// credentials, then starts real play on the channel and stream type. Either failure throws
		// after the display state has been reset.
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceID() + "PPVClient is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		mDisplay = false;
		mP2pStreamLen = 0;
		mIsP2PDisplay = true;

		if (null == mPPVClientSDK) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!",
					350002);
		}

		if (mStopStatus) {
			return;
		}

		sendMessage(126, 0, 0);

		ST_ACCESS_SERVER_INFO acsInfo = new ST_ACCESS_SERVER_INFO();
		acsInfo.szAcessServerIP = mDeviceInfoEx.getPpvsAddr();
		acsInfo.nAcessServerPort = mDeviceInfoEx.getPpvsPort();
		acsInfo.szUserName = mDeviceInfoEx.getUserName();
		acsInfo.szUserPwd = mDeviceInfoEx.getPassword();

		if (mStopStatus) {
			return;
		}

		mDeviceID = mPPVClientSDK.PPVConnectDeviceByACS(
				mDeviceInfoEx.getDeviceID(), acsInfo, dataConsumer, 10, 0);
		if (-1 == mDeviceID) {
			throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!",
					350003);
		}

		if (mStopStatus) {
			return;
		}

		mStreamId = mPPVClientSDK.PPVRealPlayStart(mDeviceID, channelNo,
				streamType, dataConsumer, 12, dataConsumer, 16);

		if (mStopStatus) {
			return;
		}

		// Step info is collected before the stream id is checked, so it can be read even when the
		// start failed.
		mPPVClientSDK.PPVGetStepInfo(mStepInfoList);

		// A failed PPVRealPlayStart leaves the device connected; mDeviceID stays set, so
		// stopPlayByPPVClient still disconnects it.
		if (mStreamId < 0) {
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!",
					350006);
		}

		setStatus(3);
	}

	/**
	 * Returns the live list itself, which the next PPV start refills.
	 */
	public List<ST_STEP_INFO> getStepInfoList() {
		return mStepInfoList;
	}

	/**
	 * stop rtsp player
	 *
	 */
	public void stopPlayByRtspClient() {
		/* 停止心跳 */
		stopRtspReconnTimer();
		// The watchdog is stopped first so it cannot restart the engine during teardown. Sound is
		// stopped before the player closes because stopSound needs the open port.
		stopSound();
		closePlayer();
		closeRtspConn(mRtspEngineIndex);
		mRtspEngineIndex = -1;
		setStatus(2);
		// Resetting to true makes the next openSound report sound as open whatever playSound
		// returns.
		mIsSoundOpen = true;
	}

	/**
	 * close rtsp conn
	 *
	 */
	private void closeRtspConn(int engineIndex) {
		// Takes the index as a parameter so restartRtspPlay can release an old engine after the
		// field already holds a new one.
		if (null == mRtspClientSDK || -1 == engineIndex) {
			return;
		}
		LogUtil.debugLog(TAG, "RtspClient is stopping...");
		mRtspClientSDK.stopRtspProc(engineIndex);
		mRtspClientSDK.releaseRtspClientEngineer(engineIndex);
	}

	/**
	 * stop p2p player
	 *
	 */
	public void stopPlayByPPVClient() {
		/* 停止心跳 */
		stopP2PDisplayTimer();
		stopSound();
		closePlayer();
		closePpvConn();
		setStatus(2);
		mIsSoundOpen = true;
	}

	/**
	 * close p2p conn
	 *
	 */
	private void closePpvConn() {
		// Stops the stream before disconnecting the device, and clears mDeviceID so a second call
		// does nothing.
		if (null == mPPVClientSDK || -1 == mDeviceID) {
			return;
		}
		LogUtil.debugLog(TAG, "PPVClient is stopping...");
		mPPVClientSDK.PPVRealPlayStop(mStreamId);
		mPPVClientSDK.PPVDisConnectDevice(mDeviceID);
		mDeviceID = -1;
	}

	/**
	 * NetSDK stop. It also forgets the saved header, so a later body packet cannot rebuild the
	 * player from this stream's header.
	 */
	public void stopPlay() {
		stopSound();
		closePlayer();
		if (mNetSDKHandle != -1) {
			if (mNetSDK != null) {
				if (!mNetSDK.NET_DVR_StopRealPlay(mNetSDKHandle)) {
					LogUtil.errorLog(
							TAG,
							"NET_DVR_StopRealPlay fail:"
									+ (330000 + mNetSDK
									.NET_DVR_GetLastError()));
				}
				LogUtil.debugLog(TAG, "NET_DVR_StopRealPlay OK");
				// The handle is cleared even when NET_DVR_StopRealPlay fails; that failure is only
				// logged.
				mNetSDKHandle = -1;
			}
		}
		setStatus(2);
		mHikHeader = null;
		mHeaderLen = 0;
		mIsSoundOpen = true;
	}

	/**
	 * stop cas
	 *
	 */
	public void newDeviceStopPlay() {
		// Both timers are stopped before the session closes, so neither can start a restart during
		// teardown.
		stopP2PDisplayTimer();
		stopCASReconnTimer();
		stopSound();
		closePlayer();
		closeCasConn(mSessionHandle);
		mSessionHandle = -1;
		setStatus(2);
		mIsSoundOpen = true;
	}

	/**
	 * close cas conn
	 *
	 */
	private void closeCasConn(int sessionHandle) {
		// Stops and then destroys the session. Failures are only logged, so callers always
		// continue their teardown.
		if (null == mCASClient || -1 == sessionHandle) {
			return;
		}
		LogUtil.infoLog(TAG, "CASClient is stopping...");
		boolean bRet = mCASClient.stop(sessionHandle);
		int error = 380000 + mCASClient.getLastError();
		if (!bRet) {
			LogUtil.errorLog(TAG, "mCASClient stop fail:" + error);
		}
		bRet = mCASClient.destroySession(sessionHandle);
		error = 380000 + mCASClient.getLastError();
		if (!bRet) {
			LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + error);
		}
		LogUtil.debugLog(TAG, "mCASClient stop OK");
	}

	/**
	 * open audio
	 * @return
	 */
	public boolean openSound() {
		// Returns false with no player. When mIsSoundOpen is already true, the playSound result is
		// ignored and true is returned; otherwise the result is stored and returned.
		if (-1 == mPlayPort || null == mPlaySDK) {
			return false;
		}
		if (mIsSoundOpen) {
			mPlaySDK.playSound(mPlayPort);
		} else {
			mIsSoundOpen = mPlaySDK.playSound(mPlayPort);
		}
		return mIsSoundOpen;
	}

	/**
	 * close audio
	 */
	public void stopSound() {
		// The flag is cleared only when stopSound succeeds. With no player port nothing happens
		// and the flag keeps its value.
		if (-1 == mPlayPort || null == mPlaySDK) {
			return;
		}

		if (mIsSoundOpen) {
			if (mPlaySDK.stopSound()) {
				mIsSoundOpen = false;
			}
		}
	}

	/*
	 * 捕获图片至SD卡
	 */
	public void capturePictrue(String strPic, String picName,
														 Resources resources, int picDefaultResId)
			throws PlaySDKException, InnerException {
		// Needs an open player. The JPEG is written into a buffer sized from the picture, and the
		// size the player reports is passed on to Utils.saveCapturePictrue.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}

		MPInteger nWidth = new MPInteger();
		MPInteger nHeight = new MPInteger();
		if (!mPlaySDK.getPictureSize(mPlayPort, nWidth, nHeight)) {
			throw new PlaySDKException("play sdk get pic size fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		}

		MPInteger JPEGSize = new MPInteger();
		// Buffer size is width * height * 3 / 2; for example, 1280 x 720 gives 1,382,400 bytes.
		int iPicSize = nWidth.value * nHeight.value * 3 / 2;
		byte[] jpegpic;
		try {
			jpegpic = new byte[iPicSize];
		} catch (OutOfMemoryError e) {
			throw new InnerException("OutOfMemoryError ");
		}

		boolean bRet = mPlaySDK.getJPEG(mPlayPort, jpegpic, iPicSize, JPEGSize);

		LogUtil.debugLog("capturePictrue", "bufSize=" + iPicSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize="
				+ Integer.toString(JPEGSize.value));

		if (!bRet) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		} else {
			Utils.saveCapturePictrue(strPic, picName, jpegpic, JPEGSize.value,
					nWidth.value, nHeight.value, resources, picDefaultResId);
		}
	}

	/*
	 * 获取图片
	 */
	public byte[] getPictrue() throws PlaySDKException, InnerException {
		// Same capture as capturePictrue, but it returns the whole width * height * 3 / 2 buffer;
		// the JPEG size from the player is only logged.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}

		MPInteger nWidth = new MPInteger();
		MPInteger nHeight = new MPInteger();
		if (!mPlaySDK.getPictureSize(mPlayPort, nWidth, nHeight)) {
			throw new PlaySDKException("play sdk get pic size fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		}

		MPInteger JPEGSize = new MPInteger();
		int iPicSize = nWidth.value * nHeight.value * 3 / 2;
		byte[] jpegpic;
		try {
			jpegpic = new byte[iPicSize];
		} catch (OutOfMemoryError e) {
			throw new InnerException("OutOfMemoryError ");
		}

		boolean bRet = mPlaySDK.getJPEG(mPlayPort, jpegpic, iPicSize, JPEGSize);

		LogUtil.debugLog("capturePictrue", "bufSize=" + iPicSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize="
				+ Integer.toString(JPEGSize.value));

		if (!bRet) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		}
		return jpegpic;
	}

	/**
	 * Only sets the flag and target path. saveRecord opens the converter from the saved header on
	 * the next packet, and throws if a recording is already requested.
	 */
	public void startRecord(String recordPath, String picName,
													Resources resources, int picDefaultResId)
			throws PlaySDKException, InnerException {
		if (mIsRecord == 1) {
			throw new InnerException("is recording");
		}
		mIsRecord = 1;
		mRecordFilePath = recordPath;
	}

	/**
	 * Does nothing when not recording. Otherwise stopSave blocks the caller for about 500 ms.
	 */
	public void stopRecord() {
		if (mIsRecord == 0) {
			return;
		}
		mIsRecord = 0;
		stopSave();
	}

	/**
	 * Returns null when there is no player or the player has no time. The player month is 1-based
	 * and Calendar's is 0-based, so month 3 becomes Calendar.MARCH (2).
	 */
	public Calendar getOSDTime() {
		if (null == mPlaySDK || mPlayPort < 0) {
			return null;
		}
		MPSystemTime timeInfo = new MPSystemTime();
		boolean bRet = mPlaySDK.getSystemTime(mPlayPort, timeInfo);
		if (!bRet) {
			return null;
		}

		mOSDTime.set(timeInfo.year, timeInfo.month - 1, timeInfo.day,
				timeInfo.hour, timeInfo.min, timeInfo.sec);
		// The same Calendar instance is returned on every call, so a held reference changes with
		// later calls.
		return mOSDTime;
	}

	/**
	 * Refuses to run while a port is open, so callers close the player first. Each failed step
	 * frees the port and resets it to -1, so no half-opened port is kept.
	 */
	private boolean openPlayer(byte[] header, int headerSize) {
		if (-1 != mPlayPort) {
			LogUtil.warnLog(TAG, "mPlayPort is not -1");
			return false;
		}
		if (null == mPlaySDK) {
			LogUtil.warnLog(TAG, "mPlaySDK is NULL");
			return false;
		}

		mPlayPort = mPlaySDK.getPort();
		if (-1 == mPlayPort) {
			LogUtil.warnLog(TAG, "getPort fail");
			return false;
		}
		LogUtil.infoLog(TAG, "openPlayer port:" + mPlayPort);

		if ((null != mDeviceInfoEx) && (1 == mDeviceInfoEx.getIsEncrypt())
				&& (null != mDeviceInfoEx.getPassword())) {
			byte[] keyByte = mDeviceInfoEx.getPassword().getBytes();
			LogUtil.debugLog(TAG, "openPlayer PlaySDK.setSecretKey");
			// The key length is given in bits; for example, a 6-byte password gives 48.
			if (!mPlaySDK.setSecretKey(mPlayPort, 1, keyByte, keyByte.length * 8)) {
				mPlaySDK.freePort(mPlayPort);
				mPlayPort = -1;
				LogUtil.warnLog(TAG, "setSecretKey fail");
				return false;
			}
		}

		if (!mPlaySDK.openStream(mPlayPort, header, headerSize, PLAYBUF_SIZE)) {
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			LogUtil.warnLog(TAG, "openStream fail");
			return false;
		}

		PlayerDisplayCB displayCB = new PlayerDisplayCB() {
			@Override
			public void onDisplay(int port, byte[] data, int dataLen, int width,
														int height, int frameType, int timeStamp, int reserved) {
				// Runs only for the first displayed frame after openPlayer. It records the timing,
				// sends message 102 with width and height, and clears the retry count so later
				// failures get fresh retries.
				if (!mDisplay) {
					mPlayTimeInfo.setDecodeTime();
					mPlayTimeInfo.setTotalTime();
					mDeviceInfoEx.setRealPlayType(mRealPlayType);
					sendMessage(
							102,
							width, height);
					mDisplay = true;
					mRetryCount = 0;
				}
			}
		};

		if (!mPlaySDK.setDisplayCB(mPlayPort, displayCB)) {
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			LogUtil.warnLog(TAG, "setDisplayCB fail");
			return false;
		}

		// Renders onto the surface set by setPlaySurface at this moment. A failure here also
		// closes the stream that was just opened.
		if (!mPlaySDK.play(mPlayPort, mPlaySurface)) {
			mPlaySDK.closeStream(mPlayPort);
			mPlaySDK.freePort(mPlayPort);
			mPlayPort = -1;
			LogUtil.warnLog(TAG, "openPlayer freePort");
			return false;
		}
		return true;
	}

	/**
	 * Returns the CAS light value times 10, for example 5 gives 50, and 0 when CAS returns no
	 * entry. mDeviceInfoEx must already be set by a start method.
	 */
	public int f1GetLight() throws CASClientSDKException {

		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null",
					389998);
		}

		mSessionID = LocalInfo.getInstance().getAccessToken();
		int lightValue = 0;
		getDevOperationCode();
		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();

		ST_DEV_INFO devInfo = new ST_DEV_INFO();
		devInfo.szDevSerial = mDeviceInfoEx.getDeviceID();
		devInfo.szOperationCode = mDeviceInfoEx.getOperationCode();
		devInfo.szKey = mDeviceInfoEx.getEncryptKey();

		List<ST_CHAN_GLINTLIGHT_INFO> glintList = new ArrayList<ST_CHAN_GLINTLIGHT_INFO>();

		boolean bRet = mCASClient.queryGlintLight(mSessionID, serverInfo,
				devInfo, glintList, true);
		if (!bRet) {
			int error = 380000 + mCASClient.getLastError();
			// These two codes clear the cached code and key, so the next call fetches them again.
			if ((380042 == error) || (380003 == error)) {
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
			}
			throw new CASClientSDKException("real paly fail:", error);
		}

		if (glintList.size() > 0) {
			lightValue = glintList.get(0).iLightValue;
		}
		lightValue *= 10;
		return lightValue;
	}

	/**
	 * Sends lightValue / 10 with integer division, the inverse of f1GetLight's scaling; for
	 * example, 57 is sent as 5.
	 */
	public void f1SetLight(int channel, int lightValue)
			throws CASClientSDKException {
		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null",
					389998);
		}

		mSessionID = LocalInfo.getInstance().getAccessToken();

		getDevOperationCode();
		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();

		ST_DEV_INFO devInfo = new ST_DEV_INFO();
		devInfo.szDevSerial = mDeviceInfoEx.getDeviceID();
		devInfo.szOperationCode = mDeviceInfoEx.getOperationCode();
		devInfo.szKey = mDeviceInfoEx.getEncryptKey();

		int modelType = mDeviceInfoEx.getModelType();
		// 仅型号9和10按通道设置,其余固定为通道0
		if ((modelType != 9) && (modelType != 10)) {
			channel = 0;
		}
		ST_CHAN_GLINTLIGHT_INFO stChanGlintLightInfo[] = new ST_CHAN_GLINTLIGHT_INFO[1];
		stChanGlintLightInfo[0] = new ST_CHAN_GLINTLIGHT_INFO();
		stChanGlintLightInfo[0].iChannelIndex = channel;
		stChanGlintLightInfo[0].iLightValue = lightValue / 10;
		stChanGlintLightInfo[0].szRes = "";

		// Unlike f1GetLight, the error is read before the result is checked, and the cached code
		// and key are cleared on the same two codes.
		boolean bRet = mCASClient.setGlintLight(mSessionID, serverInfo, devInfo,
				stChanGlintLightInfo, 1, true);
		int error = 380000 + mCASClient.getLastError();
		if (!bRet) {
			if ((380042 == error) || (380003 == error)) {
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
			}
			throw new CASClientSDKException("real paly fail:", error);
		}
	}

	/**
	 * With no port it only resets the state. Clearing mDisplay makes the next player report its
	 * first frame again.
	 */
	private void closePlayer() {
		if ((-1 != mPlayPort) && (null != mPlaySDK)) {
			mPlaySDK.closeStream(mPlayPort);
			mPlaySDK.freePort(mPlayPort);
		}
		mDisplay = false;
		mPlayPort = -1;
		LogUtil.warnLog(TAG, "closePlayer freePort");
	}

	/**
	 * get audio state
	 * @return
	 */
	public boolean isSoundOpen() {
		return mIsSoundOpen;
	}

	/**
	 * Moves a live player to the new surface at once and keeps the surface for the next
	 * openPlayer. A null surface also ends the ad thread and waits for it to exit.
	 */
	public void setPlaySurface(SurfaceHolder playSurface) {
		if ((null != mPlaySDK) && (-1 != mPlayPort)) {
			mPlaySDK.setVideoWindow(mPlayPort, 0, playSurface);
		}
		mPlaySurface = playSurface;

		if (mPlaySurface == null && mAdThread != null) {
			mAdThread.requestExitAndWait();
			mAdThread = null;
		}
	}

	/**
	 * Starts only when playback is not stopped, no ad thread is running, and both a surface and an
	 * ad image exist. Returns whether a thread was started.
	 */
	public boolean startAdPlay() {
		if (mStopStatus || mAdThread != null || mPlaySurface == null
				|| mAdImage == null) {
			return false;
		}
		mAdThread = new AdThread(mPlaySurface, mAdImage);
		mAdThread.start();
		return true;
	}

	/**
	 * Also recycles the ad bitmap, so setCameraInfo must load an image again before startAdPlay
	 * can succeed.
	 */
	public void stopAdPlay() {
		LogUtil.infoLog(TAG, "stopAdPlay");
		if (mAdThread != null) {
			mAdThread.requestExitAndWait();
			mAdThread = null;
		}

		if (mAdImage != null) {
			if (!mAdImage.isRecycled()) {
				mAdImage.recycle();
			}
			mAdImage = null;
		}
	}

	public SurfaceHolder getPlaySurface() {
		return mPlaySurface;
	}

	public long getStreamFlow() {
		return mStreamFlow;
	}

	/**
	 * Lets a caller measure bytes per interval from getStreamFlow.
	 */
	public void resetStreamFlow() {
		mStreamFlow = 0;
	}

	/**
	 * This class itself only sets 3 after a start and 2 after a stop.
	 */
	public void setStatus(int status) {
		mStatus = status;
	}

	public int getStatus() {
		return mStatus;
	}

	// ppvclient coming data
	@Override
	public void onAVDataCallBack(int handle, int type, byte[] data,
															 long length, int streamType, byte[] param1, long length1,
															 byte[] param2, long length2) {
		// PPV data callback. Type 0 is the header and anything else is body. The long length is
		// cast to int for the player and recorder.
		if (type != 0) {
			processStreamData(data, (int) length);
		} else {
			mHikHeader = data;
			mHeaderLen = (int) length;
			if (false == processStreamHeader(data, (int) length)) {
				LogUtil.errorLog(TAG, "PPVClientCallback error:-1");
			} else {
				LogUtil.debugLog(TAG, "MediaPlayer Header success!");
			}
		}
		saveRecord(data, (int) length);
		mStreamFlow += length;

		// Same one-time arming of the display timer as the CAS data callback.
		if (mIsP2PDisplay) {
			mP2pStreamLen += length;
			if (mP2pStreamLen > 150) { // 数据大于一定长度,防止取流的一些部分字段
				startP2PDisplayTimer();
				mIsP2PDisplay = false;
			}
		}
	}

	/**
	 * One-shot timer. Ten seconds after being armed, if no frame has been displayed and playback
	 * is not stopped, it switches to RTSP.
	 */
	private void startP2PDisplayTimer() {
		stopP2PDisplayTimer();

		mP2PDisplayTimer = new Timer();
		mP2PDisplayTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The task cancels itself and its timer first, so it runs at most once.
				this.cancel();
				stopP2PDisplayTimer();

				// 播放被停止,取消定时器
				if (mStopStatus) {
					return;
				}
				LogUtil.infoLog(TAG, "startP2PDisplayTimer mDisplay:" + mDisplay);
				// 10秒未显示,启动切流逻辑
				if (!mDisplay) {
					fallbackToRtspPlay();
				}
			}
		};
		if (mP2PDisplayTimer != null && mP2PDisplayTimerTask != null)
			mP2PDisplayTimer.schedule(mP2PDisplayTimerTask, 10000);
	}

	/**
	 * Switches the play type to RTSP and starts RTSP on the stored device, channel and stream. The
	 * P2P transport is then closed whether or not the RTSP start succeeded, and a failure is sent
	 * as message 103.
	 */
	private void fallbackToRtspPlay() {
		boolean bSoundStatus = isSoundOpen() ? true : false;

		try {
			setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
			startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
			if (bSoundStatus)
				openSound();
		} catch (BaseException e) {
			e.printStackTrace();
			sendMessage(MSG_REALPLAY_PLAY_FAIL, e.getErrorCode(),
					e.getRetryCount());
		}

		// V17 devices were being played over a CAS session, so that session and its watchdog are
		// closed; otherwise the PPV connection is closed.
		if (mDeviceInfoEx.isSupportV17()) {
			closeCasConn(mSessionHandle);
			mSessionHandle = -1;
			stopCASReconnTimer();
		} else {
			closePpvConn();
		}
	}

	/**
	 * Unlike the watchdog stops, there is no counter to reset here.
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

	/*
	 * 流回调
	 * @see
	 * com.hik.RtspClient.RtspClientCallback#onDataCallBack(int, int, byte[],
	 * int, int, int, int)
	 */
	@Override
	public void onDataCallBack(int engineerIndex, int dataType, byte[] data,
														 int iDataSize, int streamType, int diffTime, int lastframe) {
		// RTSP data callback. Type 1 is the header and anything else is body. Every packet resets
		// the watchdog count, and the first packet starts the watchdog.
		if (mStopStatus) {
			return;
		}
		// 收到媒体数据流回调,表示rtsp未断开
		mRtspReconn = 0;
		if (1 != dataType) {
			processStreamData(data, iDataSize);
		} else {//头数据
			mHikHeader = data;
			mHeaderLen = iDataSize;
			if (false == processStreamHeader(data, iDataSize)) {
				LogUtil.errorLog(TAG, "RtspClientCallback error:"
						+ mRtspClientSDK.getLastError());
			} else {
				LogUtil.debugLog(TAG, "MediaPlayer Header success!");
			}
		}
		saveRecord(data, iDataSize);
		mStreamFlow += iDataSize;
		if (null == mRtspReconnTimer) {
			startRtspReconnTimer();
		}
	}

	/**
	 * The first call creates a converter from the given data, sets the device password as key when
	 * the stream is encrypted, and starts writing to mRecordFilePath. Any failure releases it and
	 * leaves -1, so the next packet tries again.
	 */
	public boolean startSave(byte[] initialData, int iInitialDataLen) {
		if (-1 == mTransHandle) {
			// The mode argument 5 is passed to StreamConvert.Create as is.
			mTransHandle = mStreamConvert.Create(initialData, iInitialDataLen,
					5);
			if (-1 == mTransHandle) {
				LogUtil.debugLog(TAG, "StreamConvert Create failed!");
				return false;
			}

			if ((null != mDeviceInfoEx) && (1 == mDeviceInfoEx.getIsEncrypt())
					&& (null != mDeviceInfoEx.getPassword())) {
				byte[] keyBuf = mDeviceInfoEx.getPassword().getBytes();
				if (!mStreamConvert.SetSecretKey(mTransHandle, 1, keyBuf,
						keyBuf.length * 8)) {
					if (!mStreamConvert.Release(mTransHandle)) {
						LogUtil.debugLog(TAG, "StreamConvert Release fail");
					}
					mTransHandle = -1;
					return false;
				}
			}

			if (!mStreamConvert.Start(mTransHandle, null, mRecordFilePath)) {
				if (!mStreamConvert.Release(mTransHandle)) {
					LogUtil.debugLog(TAG, "StreamConvert Release fail");
				}
				mTransHandle = -1;
				LogUtil.debugLog(TAG, "StreamConvert start failed");
				return false;
			}

			return true;
		} else {
			// Once a converter exists, each call only feeds data into it.
			return inputData(initialData, iInitialDataLen);
		}

	}

	/**
	 * Returns true when no converter exists, so packets before recording starts count as success.
	 */
	public boolean inputData(byte[] pBuf, int iBufLen) {
		if (mTransHandle < 0) {
			return true;
		}
		return mStreamConvert.InputData(mTransHandle, 0,
				pBuf, iBufLen);
	}

	/**
	 * The packet that causes the converter to open from the saved header is not written itself;
	 * writing begins with the next packet. Each failed packet sends message 108.
	 */
	private void saveRecord(byte[] data, int iDataSize) {
		if (mIsRecord != 1) {
			return;
		}

		if (-1 == mTransHandle) {
			boolean isStartRet = startSave(mHikHeader, mHeaderLen);
			if (!isStartRet) {
				sendMessage(108, 0, 0);
			}
		} else {
			boolean isSuccess = startSave(data, iDataSize);
			if (!isSuccess) {
				sendMessage(108, 0, 0);
			}
		}
	}

	/**
	 * Stops the converter, waits 500 ms, then releases it. It returns true and clears the handle
	 * even when stop or release fails.
	 */
	private boolean stopSave() {
		if (mTransHandle < 0) {
			return true;
		}
		boolean status = false;
		status = mStreamConvert.Stop(mTransHandle);
		if (!status) {
			LogUtil.debugLog(TAG, "StreamConvert Stop fail");
		}

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		status = mStreamConvert.Release(mTransHandle);
		if (!status) {
			LogUtil.debugLog(TAG, "StreamConvert Release fail");
		}
		mTransHandle = -1;
		return true;
	}

	/*
	 * rtspclient msg callback
	 * @see
	 * com.hik.RtspClient.RtspClientCallback#onMessageCallBack(int, int, int,
	 * int, int)
	 */
	@Override
	public void onMessageCallBack(int engineerIndex, int msgType,
																int dataType, int diffTime, int eventType) {
		// RTSP message callback. Only message type 258 in state 3 restarts, with error 340258.
		if (3 == mStatus
				&& msgType == MEDIAPLAYER_RTSP_LOGCHECK) {
			LogUtil.debugLog(TAG, "RtspClient onMessageCallBack...");
			restartRtspPlay(340258);
		}
	}

	/**
	 * Same scheme as restartCasPlay, but the error passed in is the one reported on final failure.
	 * Code 340491 waits 500 ms before the new start, and the old engine is released after the new
	 * start has been tried.
	 */
	private void restartRtspPlay(int error) {
		boolean bSoundStatus = isSoundOpen() ? true : false;
		stopRtspReconnTimer();
		int engineIndex = mRtspEngineIndex;
		mRtspEngineIndex = -1;
		if (mRetryCount >= 3) {
			LogUtil.debugLog(TAG, "handleRestartRtspPlay play fail:"
					+ mRetryCount);
			sendMessage(MSG_REALPLAY_PLAY_FAIL, error, mRetryCount);
		} else {
			mRetryCount++;
			if(error == 340491){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			try {
				setRealPlayType(EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP);
				startPlayByRtspClient(mDeviceInfoEx, mChannelNo, mStreamType);
				if (bSoundStatus)
					openSound();
			} catch (BaseException e) {
				e.printStackTrace();
				sendMessage(MSG_REALPLAY_PLAY_FAIL, e.getErrorCode(),
						e.getRetryCount());
			}
		}
		closeRtspConn(engineIndex);
	}


	/**
	 * Loads the ad image synchronously, so the caller blocks on ImageLoader. The camera's ad URL
	 * is tried only when it differs from the stored one, and the stored URL is tried next.
	 */
	public void setCameraInfo(CameraInfoEx cameraInfoEx) {
		LocalInfo localInfo = LocalInfo.getInstance();
		mCameraInfoEx = cameraInfoEx;
		if (null != mCameraInfoEx && !TextUtils.isEmpty(mCameraInfoEx.getAdUrl())) {
			if (!mCameraInfoEx.getAdUrl().equalsIgnoreCase(
					localInfo.getAdUrl())) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheOnDisk(true).considerExifParams(true)
						.build();
				mAdImage = ImageLoader.getInstance().loadImageSync(
						mCameraInfoEx.getAdUrl(), options);
				LogUtil.infoLog("EZRealPlayer",
						"loadImageSync1:" + mCameraInfoEx.getAdUrl());
			}
		}
		if (null == mAdImage) {
			mAdImage = ImageLoader.getInstance().loadImageSync(
					localInfo.getAdUrl());
			LogUtil.infoLog("EZRealPlayer",
					"loadImageSync2:" + localInfo.getAdUrl());
			// When the stored URL also fails, it is cleared and the load is tried once more with
			// the cleared value.
			if (null == mAdImage) {
				localInfo.setAdUrl("");
				mAdImage = ImageLoader.getInstance().loadImageSync(
						localInfo.getAdUrl());
				LogUtil.infoLog("EZRealPlayer",
						"loadImageSync3:" + localInfo.getAdUrl());
			}
		} else {
			// Any loaded image records the camera's ad URL as the stored one.
			localInfo.setAdUrl(mCameraInfoEx.getAdUrl());
		}

	}

	@Override
	public void onProgressNotifyCallBack(int ilPlayerHandle, int iIsShow, byte[] v) {
		//完全不用了
	}

	/**
	 * Needs an open player and status other than 0 or 1. When not showing the entire view, it
	 * first clears the region by passing a null rectangle.
	 */
	public void setDisplayRegion(boolean isEntireView, CustomRect oRect,
															 CustomRect realRect) throws PlaySDKException, InnerException {
		MPRect originRect, dstRect;

		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}
		if ((mStatus == 0)
				|| (1 == mStatus)) {
			throw new InnerException("mStatus = " + mStatus);
		}

		if (!isEntireView) {
			if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, null, mPlaySurface, 1)) {
				throw new PlaySDKException("play sdk get jpeg fail, error code:",
						320000 + mPlaySDK.getLastError(mPlayPort));
			}
		}

		if (null == oRect || null == realRect) {
			throw new InnerException("original/current is null");
		}

		// get picture size
		MPInteger nWidth = new MPInteger();
		MPInteger nHeight = new MPInteger();
		if (!mPlaySDK.getPictureSize(mPlayPort, nWidth, nHeight)) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		}

		// A single scale from the width ratio is used for both axes. For example, oRect 1080 wide,
		// realRect 2160 wide and a 1920 x 1080 picture give a scale of 0.5, so width 960 and
		// height 540.
		float scaleXY = (float) (1.0 * oRect.getWidth() / realRect.getWidth());
		float width = nWidth.value * scaleXY;
		float height = nHeight.value * scaleXY;
		// Offsets scale the distance between the two rects into picture pixels. Continuing the
		// example, a left difference of 540 gives 1920 * 540 / 2160 = 480, and with realRect 1216
		// high and a top difference of 304, 1080 * 304 / 1216 = 270, so dstRect is (480, 270,
		// 1440, 810).
		float offsetX = (float) (1.0 * (nWidth.value * Math.abs(realRect.getLeft()
				- oRect.getLeft()))
				/ realRect.getWidth());
		float offsetY = (float) (1.0 * (nHeight.value * Math.abs(realRect.getTop() - oRect.getTop()))
				/ realRect.getHeight());

		originRect = new MPRect();
		originRect.left = 0;
		originRect.top = 0;
		originRect.right = nWidth.value;
		originRect.bottom = nHeight.value;
		dstRect = new MPRect();
		dstRect.left = (int) offsetX;
		dstRect.top = (int) offsetY;
		dstRect.right = (int) (width + offsetX);
		dstRect.bottom = (int) (height + offsetY);

		CustomRect.judgeRect(originRect, dstRect);

		if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, dstRect, mPlaySurface, 1)) {
			throw new PlaySDKException("play sdk get jpeg fail, error code:",
					320000 + mPlaySDK.getLastError(mPlayPort));
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Without a handler the message is logged and dropped, so call setHandler before starting to
	 * receive messages 126, 102, 103 and 108.
	 */
	private void sendMessage(int iMsgCode, int arg1, int arg2) {
		if (null == mHandler) {
			LogUtil.errorLog(TAG, "sendMessage mHandler is null");
			return;
		}
		Message msg = mHandler.obtainMessage();
		msg.what = iMsgCode;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		mHandler.sendMessage(msg);
	}


}
