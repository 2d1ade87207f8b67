/*
 * Plays live video for one camera over one of four transports: a direct device SDK preview, a
 * relay session client, an RTSP engine or a peer-to-peer client. Each transport has its own start
 * method and matching stop method. The constructor fetches the shared native SDK objects from
 * AppManager once, and setMPParameters supplies the EZMediaCommunicator that holds addresses,
 * tokens and the cached operation code and key. Each start method re-checks mStopStatus between
 * blocking steps so that setting the flag makes it return early. Each posts message 126 to the
 * optional Handler and sets status 3 on success. Each stop method releases sound, the decode port
 * and the connection, then sets status 2, while snapshot, recording conversion, zoom, light
 * control and the advertisement overlay work on the port, surface and communicator state these
 * calls leave behind.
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
import com.hik.CASClient.ST_CHAN_GLINTLIGHT_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_STEP_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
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
import com.videogo.openapi.EZMPParameter;
import com.videogo.openapi.EZMediaCommunicator;
import com.videogo.openapi.EZPlayDataConsumer;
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

/**
 * The methods here play media through the native SDK objects held in the fields below, not through
 * the inherited MediaPlayer playback methods.
 */
public class RealPlayer extends MediaPlayer {
	private static final String TAG = "RealPlayer";
	private HCNetSDK mNetSDK = null;
	private CASClient mCASClient = null;
	/**
	 * Device SDK preview handle, -1 when none is open; startPlay throws unless it is -1, and
	 * stopPlay resets it.
	 */
	private int mNetSDKHandle = -1;
	/**
	 * Relay session handle, -1 when none; closeCasConn skips all native calls for -1, so it can be
	 * passed unconditionally.
	 */
	private int mSessionHandle = -1;
	private Player mPlaySDK = null;
	/**
	 * Decode port, -1 when none is open; the sound, snapshot, OSD time and zoom methods all check
	 * it before touching mPlaySDK.
	 */
	private int mPlayPort = -1;
	private SurfaceHolder mPlaySurface = null;
	private AdThread mAdThread = null;
	private boolean mIsSoundOpen = true;
	/**
	 * A single instance reused by getOSDTime, so a Calendar returned earlier is overwritten by the
	 * next call.
	 */
	private final Calendar mOSDTime = new GregorianCalendar();

	private long mStreamFlow = 0;

	private int mStatus = 0;

	private RtspClient mRtspClientSDK = null;
	private PPVClient mPPVClientSDK = null;

	/**
	 * RTSP engine index, -1 when no engine exists; closeRtspConn ignores -1.
	 */
	private int mRtspEngineIndex = -1;
	private int mRetryCount = 0;
	/**
	 * Peer-to-peer device connection id, -1 when not connected; closePpvConn keys its whole
	 * teardown on this value.
	 */
	private int mDeviceID = -1;
	private int mStreamId = -1;
	private DeviceInfoEx mDeviceInfoEx=null;
	private int mChannelNo = -1;
	private int mStreamType = -1;

	/**
	 * Recording flag holding 0 or 1; startRecord throws when it is 1 and stopRecord does nothing
	 * when it is 0.
	 */
	private int mIsRecord = 0;

	private StreamConvert mStreamConvert = null;
	/**
	 * Stream conversion handle, -1 when none exists; startSave creates it on the first call and
	 * stopSave releases it.
	 */
	private int mTransHandle = -1;
	private String mRecordFilePath = "";
	private byte[] mHikHeader = null;
	private int mHeaderLen = 0;
	private boolean mDisplay = false;
	private long mP2pStreamLen = 0;
	private Timer mP2PDisplayTimer = null;
	private TimerTask mP2PDisplayTimerTask = null;
	private boolean mIsP2PDisplay = true;
	private EZPlayDataConsumer mDataConsumer;
	/**
	 * 2097152 bytes is 2 × 1024 × 1024, that is 2 MiB.
	 */
	private static final int PLAYBUF_SIZE = 2097152; // 最大显示缓存
	private static final int REAL_CONNECT_TIMEOUT = 15;

	/**
	 * Access token, re-read from LocalInfo at the start of each relay, RTSP and light call so that
	 * those calls use the current value.
	 */
	private String mSessionID = null;
	private ST_STREAM_INFO mStreamInfo = null;
	private int mCASReconn = 0;
	private Timer mCASReconnTimer = null;
	private TimerTask mCASReconnTimerTask = null;

	private int mRtspReconn = 0;
	private Timer mRtspReconnTimer = null;
	private TimerTask mRtspReconnTimerTask = null;

	private String mHardwareCode = null;

	private Handler mHandler = null;//消息传递Handler

	private EZMediaCommunicator mCommunicator;
	private EZMPParameter mMPParameters;
	private boolean mStopStatus = false;
	/**
	 * Filled by PPVGetStepInfo during the peer-to-peer start; getStepInfoList returns this same
	 * list, not a copy.
	 */
	private final List<ST_STEP_INFO> mStepInfoList = new ArrayList<>();
	/**
	 * Chosen through setRealPlayType; newDeviceStartPlay derives the relay play type from it and
	 * passes true to getStreamInfo when it equals 4.
	 */
	private int mRealPlayType = 0;
	private String mRtspRedirectUrl= null;
	/**
	 * Ten slots returned by reference from getRtspTimes, so callers share and see the same array.
	 */
	private long[] mRtspTimes = new long[10];
	private Bitmap mAdImage = null;
	private AppManager mAppManager = null;
	private CameraInfoEx mCameraInfoEx = null;
	private PlayTimeInfo mPlayTimeInfo = null;
	private Context mContext = null;
	/**
	 * A null SDK instance is only logged here, not thrown, so each start method re-checks its own
	 * SDK and throws a typed exception at that point.
	 */
	public RealPlayer(Context context) {
		this.mContext = context;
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

		// The token and hardware code are cached now; the start and light methods later refresh
		// the token, but the hardware code is never re-read.
		mSessionID = LocalInfo.getInstance().getAccessToken();
		mHardwareCode = LocalInfo.getInstance().getHardwareCode();
		mPlayTimeInfo = new PlayTimeInfo();
	}

	/**
	 * 获取播放时间信息
	 * @return PlayTimeInfo
	 */
	public PlayTimeInfo getPlayTimeInfo(){
		return mPlayTimeInfo;
	}

	/**
	 * 获取播放方式
	 * @return int
	 */
	public int getRealPlayType(){
		return mRealPlayType;
	}

	/**
	 * 设置播放方式
	 * @param type
	 */
	public void setRealPlayType(int type){
		mRealPlayType = type;
		// Changing the play type also stamps the type time on mPlayTimeInfo.
		mPlayTimeInfo.setTypeTime();
	}

	/**
	 * 设置播放参数
	 * @param parameters
	 */
	public void setMPParameters(EZMPParameter parameters){
		// Must be called with non-null parameters before any relay, RTSP, peer-to-peer, light or
		// ad method, because all of those read mCommunicator without a null check.
		mMPParameters = parameters;
		mCommunicator = mMPParameters.mEZCommunicator;
	}

	/**
	 * 设置播放状态
	 * @param status
	 */
	public void setStopStatus(boolean status){
		mStopStatus = status;
	}

	/**
	 * 获取播放状态
	 * @return boolean
	 */
	public boolean getStopStatus(){
		return mStopStatus;
	}

	/**
	 * Can be called repeatedly: the timer and the task are each null-checked and then cleared, and
	 * the reconnect count goes back to 0.
	 */
	private void stopCASReconnTimer(){
		LogUtil.debugLog(TAG, "stopCASReconnTimer");
		if(null != mCASReconnTimer){
			mCASReconnTimer.cancel();
			mCASReconnTimer = null;
		}
		if(null != mCASReconnTimerTask){
			mCASReconnTimerTask.cancel();
			mCASReconnTimerTask = null;
		}
		mCASReconn = 0;
	}
	/**
	 * Same pattern as the relay timer: cancels and clears both objects and resets the RTSP
	 * reconnect count to 0.
	 */
	private void stopRtspReconnTimer(){
		LogUtil.debugLog(TAG, "stopRtspReconnTimer");
		if(null != mRtspReconnTimer){
			mRtspReconnTimer.cancel();
			mRtspReconnTimer = null;
		}
		if(null != mRtspReconnTimerTask){
			mRtspReconnTimerTask.cancel();
			mRtspReconnTimerTask = null;
		}
		mRtspReconn = 0;
	}

	/**
	 * 开始NetSDK播放
	 * @param userId
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws HCNetSDKException
	 * @throws InnerException
	 * @throws PlaySDKException
	 */
	public void startPlay(int userId, int channelNo, int streamType,  DeviceInfoEx deviceInfoEx)
			throws HCNetSDKException, InnerException, PlaySDKException {
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceID() + "NetSDK is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		//1.判断播放端口号是否为-1
		if (mNetSDKHandle != -1){
			throw new InnerException("net sdk handle not eques -1");
		}
		//2.判断播放核心库初始化是否成功
		if (mNetSDK == null) {
			throw new HCNetSDKException("net sdk eques null", 330003);
		}
		//3.初始化解码库
		if (mPlaySDK == null) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		// The stop flag is checked before the start message is posted, so a stopped request posts
		// nothing.
		if(mStopStatus){
			return;
		}

		sendMessage(126, 0, 0);

		NET_DVR_CLIENTINFO clientinfo = new NET_DVR_CLIENTINFO();
		clientinfo.lChannel = channelNo;
		// Stream type 0 uses link mode 0; any other stream type sets only the high bit,
		// 0x80000000.
		clientinfo.lLinkMode = streamType == 0 ? 0 : 0x80000000;
		clientinfo.sMultiCastIP = null;
		if(mStopStatus){
			return;
		}
		mNetSDKHandle = mNetSDK.NET_DVR_RealPlay_V30(userId, clientinfo, null, true);
		// On failure the handle stays -1, so a retry is allowed; the code is 330000 plus the SDK's
		// last error, so a last error of 7 gives 330007.
		if(-1 == mNetSDKHandle){
			int errorCode = 330000
					+ mNetSDK.NET_DVR_GetLastError();
			throw new HCNetSDKException("real paly fail:",errorCode);
		}
		mNetSDK.NET_DVR_SetLogToFile(0, "/mnt/sdcard/", true);
		// Status 3 is set only after a valid handle has been obtained.
		setStatus(3);
	}
	/**
	 * 获取运营码
	 * @throws CASClientSDKException
	 */
	private void getDevOperationCode() throws CASClientSDKException {

		// Makes sure the communicator holds both an operation code and a key for the device serial
		// before a relay call uses them.
		LogUtil.debugLog(TAG, "getDevOperationCode");
		List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
		boolean result = false;
		int nError = -1;

		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mCommunicator.getCasIp();
		serverInfo.nServerPort = mCommunicator.getCasPort();

		// Only the pair counts as cached; other methods clear both after errors 380042 or 380003
		// so that the next call re-queries here.
		if(null!=mCommunicator.getOperationCode()&&null!=mCommunicator.getEncryptKey()){
			//缓存有运营码，不去获取
			return;
		}
		// Up to three queries; a true result with an empty list counts as a miss and the loop
		// tries again.
		for (int i = 0; i < 3; i++) {
			if(mStopStatus){
				return;
			}
			result = mCASClient.getDevOperationCodeEx(serverInfo, mSessionID, mHardwareCode, new String[]{mCommunicator.getDeviceID()}, 1, devInfoList);
			// The error is captured after every attempt, so the thrown code reflects the last
			// query made.
			nError = 380000 + mCASClient.getLastError();
			if(result) {
				if(devInfoList.size() > 0) {
					// 成功获取运营码
					mCommunicator.setOperationCode(devInfoList.get(0).szOperationCode);
					mCommunicator.setEncryptKey(devInfoList.get(0).szKey);
					// 更新加密方式
					mCommunicator.setEncryptType(devInfoList.get(0).enEncryptType);
					break;
				}
			}
		}
		// Throws only when the code or the key is still null after the loop; returning early on
		// the stop flag skips this check.
		if(null==mCommunicator.getOperationCode()||null == mCommunicator.getEncryptKey()){
			throw new CASClientSDKException("devInfoList size 0",nError);
		}
	}

	/**
	 * 开始CASClient播放
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws CASClientSDKException
	 * @throws PlaySDKException
	 */
	public void newDeviceStartPlay(int channelNo, int streamType, DeviceInfoEx deviceInfoEx) throws CASClientSDKException,
	PlaySDKException {
		LogUtil.debugLog(TAG, "newDeviceStartPlay");
		// Resets the peer-to-peer display bookkeeping so no state from a previous session carries
		// into this one.
		mP2pStreamLen = 0;
		mDisplay = false;
		mIsP2PDisplay = true;
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		//3.初始化解码库
		if (null == mPlaySDK) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		if(mStopStatus){
			return;
		}
		sendMessage(126, 0, 0);

		mSessionID = LocalInfo.getInstance().getAccessToken();
		// Passes whatever consumer setDataConsumer stored, so setDataConsumer must run before this
		// start; on -1 the code is 380000 plus the client's last error.
		mSessionHandle = mCASClient.createSession(mDataConsumer);
		if(-1 == mSessionHandle) {
			int errorCode = 380000
					+ mCASClient.getLastError();
			throw new CASClientSDKException("create cas session fail:",errorCode);
		}
		if(mStopStatus){
			return;
		}

		// At most two attempts; each one reloads the operation code (from the cache, or freshly if
		// it was cleared) and rebuilds the stream info before calling start.
		for(int i = 0; i < 2; i++) {
			if(mStopStatus){
				return;
			}
			// 获取运营码和加密key
			getDevOperationCode();
			if(mStopStatus){
				return;
			}
			// The third argument is true only for play type 4.
			mStreamInfo = mCommunicator.getStreamInfo(channelNo, streamType,mRealPlayType==4);
			if(mStopStatus){
				return;
			}
			boolean result = false;
			int nError = -1;
			// Types 1 and 2 pass through unchanged and every other value, including 4, becomes 1;
			// for example 3 gives 1 and 2 gives 2.
			int playType = (mRealPlayType == 4 || (mRealPlayType != 1 && mRealPlayType != 2)) ? 1 : mRealPlayType; // 播放方式
			result = mCASClient.start(mSessionHandle, mStreamInfo, playType);
			nError = 380000 + mCASClient.getLastError();

			if(result) {
				break;
			} else {
				// These two codes clear the cached code and key so the second attempt's
				// getDevOperationCode fetches a fresh pair; if the second attempt also fails, the
				// session is closed and the exception carries attempt count 2.
				if(nError == 380042
						|| nError == 380003) {
					// 清空运营码
					mCommunicator.setOperationCode(null);
					mCommunicator.setEncryptKey(null);
					if(i < 1) {
						continue;
					} else {
						// 重试失败，抛出异常，释放资源，重试交给播放重试模块
						closeCasConn(mSessionHandle);
						mSessionHandle = -1;
						throw new CASClientSDKException("real paly fail:", nError,i + 1);
					}
				} else if(nError == 380204
						|| nError == 380203
						|| nError == 380212
						|| nError == 380213
						|| nError == 380209
						|| nError == 380201) {
					if(i < 1) {
						continue;
					} else {
						// 重试失败，抛出异常，释放资源，重试交给播放重试模块
						closeCasConn(mSessionHandle);
						mSessionHandle = -1;
						throw new CASClientSDKException("real paly fail:", nError,i + 1);
					}
				} else {
					// 重试交给播放重试模块
					throw new CASClientSDKException("real paly fail:", nError,i + 1);
				}
			}
		}
		setStatus(3);
	}
	/**
	 * 开始RtspClient播放
	 * @param deviceInfoEx
	 * @param channelNo
	 * @param streamType
	 * @throws RtspClientException
	 * @throws InnerException
	 * @throws CASClientSDKException
	 * @throws BaseException
	 */
	public void startPlayByRtspClient(DeviceInfoEx deviceInfoEx, int channelNo, int streamType)
			throws RtspClientException, InnerException, CASClientSDKException, BaseException {
		LogUtil.debugLog(TAG, "RtspClient is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		// With no RTSP SDK the else branch throws 340002 without touching any other state.
		if (mRtspClientSDK != null) {

			if(mStopStatus){
				return;
			}
			sendMessage(126, 0, 0);

			// The start request time is stamped before the engine is created; setRequestTime below
			// stamps again after each startRtspProc.
			mPlayTimeInfo.setStartRequestTime();

			mSessionID = LocalInfo.getInstance().getAccessToken();
			// The engine is created with the stored data consumer; on -1 the code is 340000 plus
			// the client's last error.
			mRtspEngineIndex = mRtspClientSDK.createRtspClientEngine(mDataConsumer,0);
			if(-1 == mRtspEngineIndex) {
				int errorCode = 340000
						+ mRtspClientSDK.getLastError();
				throw new RtspClientException("RtspClient createRtspClientEngine failed!",errorCode);
			}
			if(mStopStatus){
				return;
			}

			// Up to three attempts, each building a new URI so that a token refreshed after an
			// error is used.
			for(int index = 0; index < 3; ++index){
				if(mStopStatus){
					return;
				}
				boolean result = false;
				int nError = -1;
				StringBuffer sbRtspUri = new StringBuffer();
				// When isSupportV17() is true, the URI uses the /hcnp path with the relay address
				// and a query of session ID, Vtdu token, ISP type and 2; otherwise it uses the
				// /Ehome path with the peer-to-peer server address and has no query.
				if(mCommunicator.isSupportV17()){
					String token;
					try {
						// 获取Vtdu token
						token = mCommunicator.getVtduToken(mChannelNo);
					} catch (BaseException e) {
						// A token failure uses up one attempt; on the third failure the engine is
						// released and the token error code is rethrown with attempt count 3.
						if(index < 2) {
							continue;
						} else {
							// 重试失败，抛出异常，释放资源，重试交给播放重试模块
							closeRtspConn(mRtspEngineIndex);
							mRtspEngineIndex = -1;
							throw new BaseException("RtspClient getVtduToken failed!", e.getErrorCode(),index + 1);
						}
					}

					// The ISP type comes from AppManager, with AppManager.ISP_TYPE_DIANXIN passed
					// in as the argument.
					int nPlayISPType = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);
					sbRtspUri.append("rtsp://").append(mCommunicator.getVtmIp()).append(":")
							.append(mCommunicator.getVtmPort()).append("/hcnp")
							.append("://").append(mCommunicator.getDeviceID()).append(":").append(mChannelNo)
							.append(":").append(mStreamType).append(":1:1:")
							.append(mCommunicator.getCasIp()).append(":").append(mCommunicator.getCasPort())
							.append("?").append(mSessionID).append(":").append(token).append(":")
							.append(nPlayISPType).append(":").append(2);
				} else {
					sbRtspUri.append("rtsp://").append(mCommunicator.getVtmIp()).append(":")
							.append(mCommunicator.getVtmPort()).append("/Ehome")
							.append("://").append(mCommunicator.getDeviceID()).append(":").append(mChannelNo)
							.append(":").append(mStreamType).append(":0:")
							.append(mCommunicator.getPpvsAddr())
							.append(":").append(mCommunicator.getPpvsPort());
				}
				// 不输出包含令牌的查询部分
				int queryIndex = sbRtspUri.indexOf("?");
				LogUtil.debugLog(TAG, "rtspUri=" + (queryIndex < 0 ? sbRtspUri.toString() : sbRtspUri.substring(0, queryIndex)));
				if(mStopStatus){
					return;
				}

				result = mRtspClientSDK.startRtspProc(mRtspEngineIndex,sbRtspUri.toString());
				mPlayTimeInfo.setRequestTime();
				nError = 340000 + mRtspClientSDK.getLastError();
				// The redirect URL is read after every attempt, including failed ones, so
				// getRtspRedirectUrl reports the last attempt's value.
				mRtspRedirectUrl = mRtspClientSDK.getRedirectUrl(mRtspEngineIndex);
				LogUtil.debugLog(TAG,"RtspClient mRtspRedirectUrl:" + mRtspRedirectUrl);
				if(result) {
					break;
				} else {
					// Errors 340406 and 340413 drop the cached Vtdu tokens so the next attempt's
					// getVtduToken fetches a new one; 340491 waits 500 ms; each of these then
					// falls through to the retry check below.
					if(nError == 340406
							|| nError == 340413) {
						// 重新获取Vtdu token
						mCommunicator.clearVtduTokens();
					} else if(nError == 340491) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if(nError == 340404
							|| nError == 340544
							|| nError == 340410) {
						closeRtspConn(mRtspEngineIndex);
						mRtspEngineIndex = -1;
						throw new RtspClientException("RtspClient startRtspProc failed!",nError,index + 1);
					}
					// Any error not handled above still consumes an attempt; the third failure
					// releases the engine and throws.
					if(index < 2) {
						continue;
					} else {
						// 重试失败，抛出异常，释放资源，重试交给播放重试模块
						closeRtspConn(mRtspEngineIndex);
						mRtspEngineIndex = -1;
						throw new RtspClientException("RtspClient startRtspProc failed!", nError,index + 1);
					}
				}
			}
			// checkFeatureCode runs on this thread before status 3 is set, and its elapsed
			// milliseconds are logged.
			long start = System.currentTimeMillis();
			//后台校验凭证码
			mCommunicator.checkFeatureCode();
			LogUtil.debugLog(TAG, "checkFeatureCode time:" + (System.currentTimeMillis() - start));
			setStatus(3);
		} else {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
			throw new RtspClientException("RtspClient startRtspProc failed!", 340002);
		}
	}

	/**
	 * 获取重定向时的URL
	 * @return String
	 */
	public String getRtspRedirectUrl(){
		return mRtspRedirectUrl;
	}

	/**
	 * 获取播放时各个阶段的时间
	 * @return long[]
	 */
	public long[] getRtspTimes(){
		return mRtspTimes;
	}
	/**
	 * 开始PPVClient播放
	 * @param channelNo
	 * @param streamType
	 * @param deviceInfoEx
	 * @throws PPVClientException
	 * @throws InnerException
	 */
	public void startPlayByPPVClient(int channelNo, int streamType,DeviceInfoEx deviceInfoEx) throws PPVClientException, InnerException {
		// Clears the display bookkeeping before connecting, in the same way as the relay start.
		LogUtil.debugLog(TAG, deviceInfoEx.getDeviceID() +"PPVClient is starting...");
		mDeviceInfoEx = deviceInfoEx;
		mChannelNo = channelNo;
		mStreamType = streamType;
		mDisplay = false;
		mP2pStreamLen = 0;
		mIsP2PDisplay = true;
		if (mPPVClientSDK != null) {

			if(mStopStatus){
				return;
			}
			sendMessage(126, 0, 0);

			ST_ACCESS_SERVER_INFO accessServer = new ST_ACCESS_SERVER_INFO();
			accessServer.szAcessServerIP = mCommunicator.getPpvsAddr();
			accessServer.nAcessServerPort = mCommunicator.getPpvsPort();
			accessServer.szUserName = mCommunicator.getUserName();
			accessServer.szUserPwd = mCommunicator.getPassword();
			if(mStopStatus){
				return;
			}
			// On -1 the method throws 350003 and no connection is held, so mDeviceID stays -1 and
			// a later stop does nothing.
			mDeviceID = mPPVClientSDK.PPVConnectDeviceByACS(mCommunicator.getDeviceID(), accessServer, null, 10, 0);
			if (-1 == mDeviceID) {
				throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350003);
			}
			if(mStopStatus){
				return;
			}
			mStreamId = mPPVClientSDK.PPVRealPlayStart(mDeviceID, channelNo, streamType, null, 12, null, 16);
			if(mStopStatus){
				return;
			}

			// Step info is fetched before the stream id is checked, so getStepInfoList has this
			// attempt's steps even when the start fails with 350006.
			mPPVClientSDK.PPVGetStepInfo(mStepInfoList);

			if (mStreamId < 0) {
				throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350006);
			}
			setStatus(3);
		} else {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350002);
		}
	}

	/**
	 * 获取StepInfo
	 * @return  List<ST_STEP_INFO>
	 */
	public List<ST_STEP_INFO> getStepInfoList(){
		return mStepInfoList;
	}
	/**
	 * 关闭RTSP播放
	 */
	public void stopPlayByRtspClient() {
		// Order: reconnect timer, sound and decode port first, then the engine; mIsSoundOpen is
		// reset to true so the next session starts with sound assumed on.
		stopRtspReconnTimer();
		stopSound();
		closePlayer();
		closeRtspConn(mRtspEngineIndex);
		mRtspEngineIndex = -1;
		setStatus(2);
		mIsSoundOpen = true;
	}
	/**
	 * 关闭RTSP连接
	 */
	private void closeRtspConn(int count){
		// The parameter is an engine index; processing is stopped before the engine is released.
		if (mRtspClientSDK != null && -1 != count) {
			LogUtil.debugLog(TAG, "RtspClient is stopping...");
			mRtspClientSDK.stopRtspProc(count);
			mRtspClientSDK.releaseRtspClientEngineer(count);
		}
	}
	/**
	 * 停止播放
	 */
	public void stopPlayByPPVClient() {
		// Stops the display timer, sound and decoder, then the peer-to-peer stream and connection,
		// and resets the sound flag in the same way as the other stop methods.
		stopP2PDisplayTimer();
		stopSound();
		closePlayer();
		closePpvConn();
		setStatus(2);
		mIsSoundOpen = true;
	}

	/**
	 * 关闭
	 */
	private void closePpvConn() {
		// Stops the stream before disconnecting the device; only mDeviceID is reset to -1.
		if (mPPVClientSDK != null && -1 != mDeviceID) {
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
		// A failed NET_DVR_StopRealPlay is only logged; the handle is reset either way, so
		// startPlay can run again.
		stopSound();
		closePlayer();
		if (-1 != mNetSDKHandle && mNetSDK != null) {
			if(!mNetSDK.NET_DVR_StopRealPlay(mNetSDKHandle)){
				int errorCode = 330000
						+ mNetSDK.NET_DVR_GetLastError();
				LogUtil.errorLog(TAG, "NET_DVR_StopRealPlay fail:" + errorCode);
			}
			LogUtil.debugLog(TAG, "NET_DVR_StopRealPlay OK");
			mNetSDKHandle = -1;
		}
		setStatus(2);
		// The stored header and its length are cleared along with the handle.
		mHikHeader = null;
		mHeaderLen = 0;
		mIsSoundOpen = true;
	}

	/**
	 * 停止播放
	 */
	public void newDeviceStopPlay() {
		// Both timers are cancelled before the session is closed, and the handle is then set to -1
		// so a repeat call skips the native teardown.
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
	 * 关闭CASConn
	 * @param sessionHandle Cas连接句柄
	 */
	private void closeCasConn(int sessionHandle) {
		// stop and destroySession are each attempted even if the first fails, and each failure is
		// logged as 380000 plus the last error.
		if(null!=mCASClient&&-1!=sessionHandle){
			LogUtil.infoLog(TAG, "CASClient is stopping...");

			if(!mCASClient.stop(sessionHandle)){
				int errorCode = 380000
						+ mCASClient.getLastError();
				LogUtil.errorLog(TAG, "mCASClient stop fail:" + errorCode);
			}
			if(!mCASClient.destroySession(sessionHandle)){
				int errorCode = 380000
						+ mCASClient.getLastError();
				LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + errorCode);
			}
			LogUtil.debugLog(TAG, "mCASClient stop OK");
		}

	}
	/**
	 * 	打开声音
	 * 	@return boolean
	 */
	public boolean openSound() {
		// Returns false when there is no port; if the flag is already true, playSound's result is
		// ignored and true is returned, otherwise the flag becomes playSound's result.
		boolean result = false;
		if (-1 != mPlayPort && mPlaySDK != null) {
			if (mIsSoundOpen) {
				mPlaySDK.playSound(mPlayPort);
			} else {
				mIsSoundOpen = mPlaySDK.playSound(mPlayPort);
			}
			result = mIsSoundOpen;
		}
		return result;
	}

	/**
	 * 关闭声音
	 */
	public void stopSound() {
		// The flag is cleared only when stopSound succeeds, so after a failed stop openSound still
		// takes its flag-true branch.
		if (-1 != mPlayPort && mPlaySDK != null) {
			if (mIsSoundOpen) {
				if(mPlaySDK.stopSound()){
					mIsSoundOpen = false;
				}
			}
		}
	}

	/**
	 * 捕获图片
	 * @param picPath
	 * @param picName
	 * @param res
	 * @param picType
	 * @throws PlaySDKException
	 * @throws InnerException
	 */
	public void capturePictrue(String picPath,String picName,Resources res,int picType) throws PlaySDKException,
	InnerException {
		// Needs an open decode port; the picture size is read first so the buffer matches the
		// current frame.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}

		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();
		if (!mPlaySDK.getPictureSize(mPlayPort, picWidth, picHeight)) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get pic size fail, error code:",errorCode);
		}
		Player.MPInteger jpegSize = new Player.MPInteger();
		// width × height × 3 / 2, for example 1280 × 720 gives 1382400 bytes; an OutOfMemoryError
		// becomes an InnerException.
		int bufSize = picWidth.value * picHeight.value * 3 / 2;
		byte[] jpegPicBuffer;
		try {
			jpegPicBuffer = new byte[bufSize];
		} catch (OutOfMemoryError e) {
			throw new InnerException(
					"OutOfMemoryError ");
		}
		boolean result = mPlaySDK.getJPEG(mPlayPort, jpegPicBuffer, bufSize, jpegSize);
		LogUtil.debugLog("capturePictrue", "bufSize=" + bufSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);
		if (!result) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get jpeg fail, error code:",errorCode);
		}
		// Only the first jpegSize bytes hold the JPEG, and that size is passed along so the rest
		// of the buffer is ignored.
		Utils.saveCapturePictrue(picPath,picName, jpegPicBuffer, jpegSize.value,
				picWidth.value, picHeight.value, res,picType);
	}

	/**
	 * 捕获图片
	 * @return
	 * @throws PlaySDKException
	 * @throws InnerException
	 */
	public byte[] getPictrue() throws PlaySDKException,
	InnerException {
		// Same capture as capturePictrue, but it returns the whole bufSize-length buffer; the JPEG
		// occupies only its first jpegSize.value bytes, and that length is not returned.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}
		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();
		if (!mPlaySDK.getPictureSize(mPlayPort, picWidth, picHeight)) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get pic size fail, error code:",errorCode);
		}
		Player.MPInteger jpegSize = new Player.MPInteger();
		int bufSize = picWidth.value * picHeight.value * 3 / 2;
		byte[] jpegPicBuffer;
		try {
			jpegPicBuffer = new byte[bufSize];
		} catch (OutOfMemoryError e) {
			throw new InnerException(
					"OutOfMemoryError ");
		}
		boolean result = mPlaySDK.getJPEG(mPlayPort, jpegPicBuffer, bufSize, jpegSize);
		LogUtil.debugLog("capturePictrue", "bufSize=" + bufSize);
		LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);
		if (!result) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get jpeg fail, error code:",errorCode);
		}
		return jpegPicBuffer;
	}

	/**
	 * 开始录像
	 * @param recordPath 录像存储路径
	 * @param picName 图像名称
	 * @param res
	 * @param picType 保存方式
	 * @throws PlaySDKException
	 * @throws InnerException
	 */
	public void startRecord(String recordPath,String picName,Resources res,int picType) throws PlaySDKException,
	InnerException {
		// A snapshot is taken first with a null path; the flag and file path are set only if that
		// snapshot does not throw, and startSave later writes to this path.
		if (mIsRecord == 1) {
			throw new InnerException("is recording");
		}
		capturePictrue(null,picName,res,picType);
		mIsRecord = 1;
		mRecordFilePath = recordPath;
	}

	/**
	 * 停止录像
	 */
	public void stopRecord() {
		if (mIsRecord == 0) {
			return;
		}
		// The flag is cleared before stopSave, which blocks about 500 ms.
		mIsRecord = 0;
		stopSave();
	}

	/**
	 * 获取OSD时间
	 * @return Calendar
	 */
	public Calendar getOSDTime() {
		// Returns null when there is no port or the time query fails.
		if (mPlaySDK != null && mPlayPort >= 0) {
			Player.MPSystemTime systemTime = new Player.MPSystemTime();
			if(!mPlaySDK.getSystemTime(mPlayPort, systemTime)){
				return null;
			}
			// The SDK month is 1-based and Calendar months are 0-based, so SDK month 3 becomes
			// Calendar.MARCH (2).
			mOSDTime.set(systemTime.year, systemTime.month - 1,
					systemTime.day, systemTime.hour, systemTime.min,
					systemTime.sec);
			return mOSDTime;
		}
		return null;
	}

	/**
	 * 获取Light
	 * @return int
	 * @throws CASClientSDKException
	 */
	public int f1GetLight() throws CASClientSDKException{

		// Refreshes the token and operation code, then queries the light value; the code is 380000
		// plus the last error.
		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		mSessionID = LocalInfo.getInstance().getAccessToken();
		getDevOperationCode();

		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mCommunicator.getCasIp();
		serverInfo.nServerPort = mCommunicator.getCasPort();
		ST_DEV_INFO devInfo = new ST_DEV_INFO();
		devInfo.szDevSerial = mCommunicator.getDeviceID();
		devInfo.szOperationCode = mCommunicator.getOperationCode();
		devInfo.szKey = mCommunicator.getEncryptKey();

		List<ST_CHAN_GLINTLIGHT_INFO> chanLightInfo = new ArrayList<ST_CHAN_GLINTLIGHT_INFO>();
		int value = 0;
		boolean result = mCASClient.queryGlintLight(mSessionID, serverInfo, devInfo, chanLightInfo, true);
		if(!result){
			int errorCode = 380000
					+ mCASClient.getLastError();
			// These two codes clear the cached operation code and key so the next
			// getDevOperationCode re-queries them.
			if(errorCode == 380042
					|| errorCode == 380003) {
				// 清空运营码
				mCommunicator.setOperationCode(null);
				mCommunicator.setEncryptKey(null);
			}
			throw new CASClientSDKException("real paly fail:",errorCode);
		} else{

			if(chanLightInfo.size() > 0) {
				value = chanLightInfo.get(0).iLightValue;
			}

		}
		// The device value is scaled by 10, so 5 is returned as 50; an empty result list returns
		// 0.
		return value*10;
	}

	/**
	 * 设置Light
	 * @param status 状态
	 * @param value 值
	 * @throws CASClientSDKException
	 */
	public void f1SetLight(int status,int value) throws CASClientSDKException{
		// Uses the same code-loading and error-clearing steps as f1GetLight.
		boolean result = false;
		int errorCode = 0;
		int index = 0;

		if (null == mCASClient) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		mSessionID = LocalInfo.getInstance().getAccessToken();
		getDevOperationCode();

		ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mCommunicator.getCasIp();
		serverInfo.nServerPort = mCommunicator.getCasPort();
		ST_DEV_INFO devInfo = new ST_DEV_INFO();
		devInfo.szDevSerial = mCommunicator.getDeviceID();
		devInfo.szOperationCode = mCommunicator.getOperationCode();
		devInfo.szKey = mCommunicator.getEncryptKey();

		int modelType = mCommunicator.getModelType();
		// Only model types 9 and 10 use status as the channel index; every other model writes
		// channel 0.
		if(modelType == 10 || modelType == 9){
			index = status;
		}

		ST_CHAN_GLINTLIGHT_INFO[] info= new ST_CHAN_GLINTLIGHT_INFO[1];
		info[0] = new ST_CHAN_GLINTLIGHT_INFO();
		info[0].iChannelIndex = index;
		// Integer division undoes the ×10 from f1GetLight, so 55 is sent as 5 and reads back as
		// 50.
		info[0].iLightValue = value/10;
		info[0].szRes = "";
		result = mCASClient.setGlintLight(mSessionID, serverInfo, devInfo, info, 1, true);
		errorCode = 380000 + mCASClient.getLastError();
		if(!result){
			if(errorCode == 380042
					|| errorCode == 380003) {
				// 清空运营码
				mCommunicator.setOperationCode(null);
				mCommunicator.setEncryptKey(null);
			}
			throw new CASClientSDKException("real paly fail:",errorCode);
		}
	}

	/**
	 * 关闭播放实例
	 */
	private void closePlayer() {

		// The stream is closed before the port is freed; the port and display flag are reset even
		// when no port was open.
		if (-1 != mPlayPort && mPlaySDK != null) {
			mPlaySDK.closeStream(mPlayPort);
			mPlaySDK.freePort(mPlayPort);

		}
		mDisplay = false;
		mPlayPort = -1;
		LogUtil.warnLog(TAG,"closePlayer freePort");
	}

	/**
	 * 返回声音是否被打开
	 * @return
	 */
	public boolean isSoundOpen() {
		return mIsSoundOpen;
	}

	/**
	 * 设置播放Surface
	 * @param surface SurfaceHolder
	 */
	public void setPlaySurface(SurfaceHolder surface) {

		// Applied at once when a port is open; the stored surface is also what startAdPlay and
		// setDisplayRegion use.
		if (mPlaySDK != null && mPlayPort != -1) {
			mPlaySDK.setVideoWindow(mPlayPort, 0, surface);
		}
		mPlaySurface = surface;
		// 画面播放结束,关闭广告播放线程
		if (surface == null && mAdThread != null) {
			mAdThread.requestExitAndWait();
			mAdThread = null;
		}
	}

	/**
	 * 开始广告播放
	 * @return boolean
	 */
	public boolean startAdPlay() {
		// Returns false when stopped, when a thread is already running, or when the surface or
		// image is missing.
		if(mStopStatus || mAdThread != null || mPlaySurface == null || mAdImage == null){
			return false;
		}
		mAdThread = new AdThread(mPlaySurface,mAdImage);
		mAdThread.start();
		return true;
	}

	/**
	 * 停止广告播放
	 */
	public void stopAdPlay() {
		LogUtil.infoLog(TAG,"stopAdPlay");
		// The thread, which was given mAdImage, is stopped and joined before the bitmap is
		// recycled.
		if (mAdThread != null) {
			mAdThread.requestExitAndWait();
			mAdThread = null;
		}
		if (mAdImage != null) {
			if(!mAdImage.isRecycled()){
				mAdImage.recycle();
			}
			mAdImage = null;
		}
	}

	/**
	 * 获取播放Surface
	 * @return
	 */
	public SurfaceHolder getPlaySurface() {
		return mPlaySurface;
	}

	/**
	 * 获取码流
	 * @return long
	 */
	public long getStreamFlow() {
		return mStreamFlow;
	}

	/**
	 * 重置码流
	 */
	public void resetStreamFlow() {
		mStreamFlow = 0;
	}

	/**
	 * 设置播放状态
	 * @param status
	 */
	public void setStatus(int status) {
		mStatus = status;
	}

	/**
	 * 获取播放状态
	 * @return
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 停止P2P计时器
	 */
	private void stopP2PDisplayTimer(){
		LogUtil.debugLog(TAG, "stopP2PDisplayTimer");
		if(null != mP2PDisplayTimer){
			mP2PDisplayTimer.cancel();
			mP2PDisplayTimer = null;
		}
		if(null != mP2PDisplayTimerTask){
			mP2PDisplayTimerTask.cancel();
			mP2PDisplayTimerTask = null;
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	////录像转换
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 开始转换录像文件
	 * @param data
	 * @param len
	 * @return boolean
	 */
	public boolean startSave(byte[] data, int len) {
		// The first call, with no handle, uses this data as the header for Create and does not
		// feed it in as stream data; later calls go to inputData.
		if (-1 == mTransHandle) {
			mTransHandle = mStreamConvert.Create(data, len, 5);
			if (-1 == mTransHandle) {
				LogUtil.debugLog(TAG, "StreamConvert Create failed!");
				return false;
			}
			// 处理密钥
			if(null != mCommunicator){
				// Only when the encrypt flag is 1 and a password exists; the key length is in
				// bits, so a 6-byte password gives 48.
				if(mCommunicator.getIsEncrypt() == 1 ){
					if(null != mCommunicator.getPassword()){
						byte[] byPassword = mCommunicator.getPassword().getBytes();
						if(!mStreamConvert.SetSecretKey(mTransHandle, mCommunicator.getIsEncrypt(), byPassword, byPassword.length * 8)) {
							// Each setup failure releases the handle and resets it to -1, so the
							// next call tries to create it again.
							if(!mStreamConvert.Release(mTransHandle)){
								LogUtil.debugLog(TAG, "StreamConvert Release fail");
							}
							mTransHandle = -1;
							return false;
						}
					}
				}
			}
			if (!mStreamConvert.Start(mTransHandle, null, mRecordFilePath)) {
				if(!mStreamConvert.Release(mTransHandle)){
					LogUtil.debugLog(TAG, "StreamConvert Release fail");
				}
				mTransHandle = -1;
				LogUtil.debugLog(TAG, "StreamConvert start failed");
				return false;
			} else {
				return true;
			}
		}
		return inputData(data, len);
	}

	/**
	 * 输入数据
	 * @param data
	 * @param len 长度
	 * @return boolean
	 */
	public boolean inputData(byte[] data, int len) {
		// With no conversion open, data is dropped and true is returned.
		if (mTransHandle < 0) {
			return true;
		}

		if (mStreamConvert.InputData(mTransHandle, 0, data, len)) {
			return true;
		}

		return false;
	}

	/**
	 * 停止转换录像文件
	 * @return boolean
	 */
	private boolean stopSave() {
		if (mTransHandle >= 0) {
			// Stop, then a 500 ms pause, then Release; the handle is reset and true is returned
			// whatever the results.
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
	 * 设置CameraInfo
	 * @param cameraInfoEx
	 */
	public void setCameraInfo(CameraInfoEx cameraInfoEx){
		mCameraInfoEx = cameraInfoEx;
		// A remote image is loaded synchronously only when the communicator is set and its ad URL
		// is non-empty and differs from the cached URL.
		if(null != mCommunicator && !TextUtils.isEmpty(mCommunicator.getAdUrl()) && !mCommunicator.getAdUrl().equalsIgnoreCase(mCommunicator.localInfo_getAdUrl())){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();
			mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.getAdUrl(), options);
			LogUtil.infoLog(TAG,"loadImageSync1:" + mCommunicator.getAdUrl());
		}
		//如果在线图片为空则设置为之前缓存数据
		if(mAdImage == null) {
			mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
			LogUtil.infoLog(TAG,"loadImageSync2:" + mCommunicator.localInfo_getAdUrl());
			if(mAdImage == null){
				mCommunicator.localInfo_setAdUrl("");
				mAdImage = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
				LogUtil.infoLog(TAG,"loadImageSync3:" + mCommunicator.localInfo_getAdUrl());
			}
		}else {
			// Whenever an image is held after the first step, the remote URL is written to the
			// cache.
			mCommunicator.localInfo_setAdUrl(mCommunicator.getAdUrl());
		}
	}

	/**
	 * 图像放大
	 * @param clear
	 * @param destRect
	 * @param srcRect
	 * @throws PlaySDKException
	 * @throws InnerException
	 */
	public void setDisplayRegion(boolean clear,CustomRect destRect,CustomRect srcRect) throws PlaySDKException,InnerException{
		// Needs an open port and a status other than 0 or 1.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}

		if(mStatus == 0 || 1 == mStatus){
			throw new InnerException("mStatus = " + mStatus);
		}

		// When clear is false, the region is first reset to the full picture with a null
		// rectangle, and this happens before the null check on the rectangles.
		if(!clear){
			if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, null,
					mPlaySurface, 1)) {
				int errorCode = 320000
						+ mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get jpeg fail, error code:",errorCode);
			}
		}
		if(null == destRect || null == srcRect){
			throw new InnerException("original/current is null");
		}
		Player.MPInteger picWidth = new Player.MPInteger();
		Player.MPInteger picHeight = new Player.MPInteger();

		if (!mPlaySDK.getPictureSize(mPlayPort, picWidth, picHeight)) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get jpeg fail, error code:",errorCode);
		}

		// The scale is the dest width over the src width; for example 2000 over 1000 gives 2, so a
		// 1280 × 720 picture spans 2560 × 1440.
		float scale = (float)(destRect.getWidth() * 1.0/srcRect.getWidth());

		float showImageWidth = scale * picWidth.value;
		float showImageHeight = scale * picHeight.value;

		// The offset is scaled to picture pixels; for example a 500 left difference over a src
		// width of 1000 on a 1280-wide picture gives 640, so the region runs from 640 to 3200.
		float rectLeft = (float) (picWidth.value * Math.abs(srcRect.getLeft() - destRect.getLeft())*1.0/srcRect.getWidth());
		float rectTop = (float) (picHeight.value * Math.abs(srcRect.getTop() - destRect.getTop())*1.0/srcRect.getHeight());
		Player.MPRect picRect = new Player.MPRect();
		picRect.left = 0;
		picRect.top = 0;
		picRect.right = picWidth.value;
		picRect.bottom = picHeight.value;

		Player.MPRect dispRegion = new Player.MPRect();
		dispRegion.left = (int)rectLeft;
		dispRegion.top = (int)rectTop;
		dispRegion.right = (int)(rectLeft + showImageWidth);
		dispRegion.bottom = (int)(rectTop + showImageHeight);

		// The picture bounds and the computed region are passed to CustomRect.judgeRect before the
		// region is applied.
		CustomRect.judgeRect(picRect, dispRegion);
		if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, dispRegion,
				mPlaySurface, 1)) {
			int errorCode = 320000
					+ mPlaySDK.getLastError(mPlayPort);
			throw new PlaySDKException("play sdk get jpeg fail, error code:",errorCode);
		}
	}

	/**
	 * 设置Handler
	 * @param handler 接收消息
	 */
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}

	/**
	 * 发送消息
	 * @param what
	 * @param arg1
	 * @param arg2
	 */
	private void sendMessage(int what, int arg1, int arg2)
	{
		// With no handler set, the message is logged and dropped, so start methods still run
		// without one.
		if(mHandler == null){
			LogUtil.errorLog(TAG,"sendMessage mHandler is null");
			return;
		}
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		mHandler.sendMessage(msg);
	}


	/**
	 * Read when newDeviceStartPlay or startPlayByRtspClient creates its session or engine, so it
	 * must be set before those calls.
	 */
	public void setDataConsumer(EZPlayDataConsumer dataConsumer){
		mDataConsumer = dataConsumer;
	}

}
