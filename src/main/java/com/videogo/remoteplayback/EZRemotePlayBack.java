/*
 * Plays back recorded video of one device channel over one of three routes: HCNetSDK playback by
 * time (startPlay), a CAS session for device or cloud recordings (newDeviceStartPlay,
 * playCloudReplay), or an RTSP engine (startPlayByRtspClient). Every route feeds the same path: a
 * header packet opens a PlayM4 player port with any decryption key, later packets are pushed into
 * that port, and while recording is on they also go to a StreamConvert file writer. For CAS and
 * RTSP, a one-second watchdog rebuilds a connection after 30 silent ticks, resuming from the file
 * that getNextPlayBackFile finds for the on-screen (OSD) time. Progress, errors and the end of
 * playback reach the caller only as Handler messages, so setHandler must come before any start
 * call.
 */
package com.videogo.remoteplayback;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.ABS_TIME;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZPlaybackDataConsumer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Registers itself as the callback object with each SDK engine; the shown methods drive playback
 * through those SDKs and never through inherited MediaPlayer calls.
 */
public class EZRemotePlayBack extends MediaPlayer implements
        RtspClientCallback, ProgressNotifyCallBack, PlaybackCallBack, CASClientCallback  {
    private static final String TAG = "EZRemotePlayBack";

	/**
	 * Count of one-second watchdog ticks without stream data before a CAS or RTSP connection is
	 * rebuilt; the test is strictly greater, so the restart runs on the 31st silent tick, about 31
	 * s after the last packet.
	 */
	private static final int REMOTE_CONNECT_TIMEOUT = 30;
	/**
	 * Stream buffer size given to Player.openStream: 2048 * 1024 = 2,097,152 bytes.
	 */
	private static final int PLAYBUF_SIZE = (2048 * 1024);

    private HCNetSDK mNetSDK = null;
    /**
     * Stays -1 while no HCNetSDK playback is running; startPlay sets it and stopPlayBack or a
     * failed start put it back to -1.
     */
    private int mNetSDKHandle = -1;

	private Player mPlaySDK = null;
	/**
	 * -1 means no player port is open; openPlayer refuses to open a second port unless this is -1,
	 * and processStreamData drops every packet while it is -1.
	 */
	private int mPlayPort = -1;
	/**
	 * Key bytes last given to the open port, or null when the port has none; checkNextCloudFileKey
	 * compares the next cloud file's key with it to decide whether the player must be reopened.
	 */
	private byte[] mSecretKey = null;
	private SurfaceHolder mPlaySurface = null;
	/**
	 * Holds one of the STAT_ values; both message callbacks ignore events while it is STAT_STOP,
	 * and the watchdogs only count while it is STAT_PLAY, so a pause freezes the count.
	 */
	private int mPlayStat = STAT_STOP;
	public static final int STAT_STOP = 0;
	public static final int STAT_PLAY = 1;
	public static final int STAT_PAUSE = 2;
	public static final int STAT_SLOW = 3;
	public static final int STAT_FAST = 4;
    private boolean mIsSoundOpen = true;
	private final Player.MPSystemTime mPlayBackSystemTime = new Player.MPSystemTime();
	
	/**
	 * Reused by every getOSDTime call, so the Calendar it returns is shared: reading the OSD time
	 * again, or passing it to getNextPlayBackFile (which shifts it), changes what earlier callers
	 * hold.
	 */
	private final Calendar mOSDTime = new GregorianCalendar();
	
	private CASClient mCASClient = null;
	/**
	 * Seconds since the last CAS data callback; every CAS data packet and stopCASReconnTimer set
	 * it to 0, and the watchdog task adds one per tick.
	 */
	private int mCASReconn = 0;
	private Timer mCASReconnTimer = null;
	private TimerTask mCASReconnTimerTask = null;

    /**
     * Seconds since the last RTSP data callback, kept the same way as mCASReconn but by the RTSP
     * data callback and stopRtspReconnTimer.
     */
    private int mRtspReconn = 0;
    private Timer mRtspReconnTimer = null;
    private TimerTask mRtspReconnTimerTask = null;


    private String mSessionID = null;
	private ST_STREAM_INFO mStreamInfo = null;
    private String mCloudServerUrl = null;

	/**
	 * CAS session handle, -1 when none; the watchdog saves it before a restart because the restart
	 * overwrites it with the new session.
	 */
	private int mSessionHandle = -1;

    private RtspClient mRtspEngineHandle = null;
    /**
     * RTSP engine index, -1 when none; every startPlayByRtsp call replaces it with a freshly
     * created engine.
     */
    private int mRtspEngineIndex = -1;


    /**
     * Total bytes received on all routes, header packets and CAS end notifications included; only
     * resetStreamFlow sets it back to 0.
     */
    private long mStreamFlow = 0;

    /**
     * Device-side and cloud-side recording lists searched by getNextPlayBackFile when playback has
     * to resume or move on; set by playCloudReplay and startPlayByRtspClient.
     */
    private List<RemoteFileInfo> mFileList = null;
	private List<CloudFileEx> mCloudFileList = null;

    private DeviceInfoEx mDeviceInfoEx = null;
	private String mDeviceID = null;
    private RemotePlayBackFile mRemotePlayBackFile = null;
	private DeviceInfoEx mSubordinateDeviceInfoEx = null;
	private int mChannelNo = -1;

	/**
	 * 本地录像，录像标识（0：没录像，1：录像）
	 */
	private int mIsRecord = 0;
	/**
	 * StreamConvert handle of the recording file, -1 while none is open; startSave creates it on
	 * the first packet after recording starts and stopSave releases it.
	 */
	private int mTransHandle = -1;
    private StreamConvert mStreamConvert = null;
    private String mRecordFilePath = "";
    /**
     * Last stream header received; kept so the player can be reopened with a different key and so
     * a recording started mid-stream can be created from it.
     */
    private byte[] mHikHeader = null;
    private int mHeaderLen = 0;

    /**
     * False until the current player port shows its first frame; closePlayer clears it, so each
     * new port reports its first frame once.
     */
    private boolean mbDisplay = false;
    private String mHardwareCode = null;
    /**
     * Height-to-width ratio last reported to the handler; only the display callback updates it.
     */
    private  float mRatio = 0;
    /**
     * Set only by setAbort and never cleared in this class, so once aborted every callback, start
     * step and watchdog tick returns early for the rest of this object's life.
     */
    private boolean mAbort = false;
    private int mPlayBackType = 0;
    private Handler mHandler = null;
    private AppManager mAppManager = null;
    /**
     * Filled by the RTSP engine's getTimes after each playback request and handed out as-is by
     * getRtspTimes.
     */
    private long[] mRtspTimes = new long[10];

    /**
     * Takes the shared SDK instances from AppManager; a missing instance is only logged here, and
     * later the start method that needs it throws with its own code (320100, 330003, 389998 or
     * 340002).
     */
    public EZRemotePlayBack(){
        mAppManager = AppManager.getInstance();
        mPlayTimeInfo = new PlayTimeInfo();
        mPlaySDK = mAppManager.getPlaySDKInstance();
        if(mPlaySDK == null) {
            LogUtil.errorLog(TAG, "initialize() Player handle is null!");
        }
        mRtspEngineHandle = mAppManager.getRtspClientSDKInstance();
        if(mRtspEngineHandle == null) {
            LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
        }
        mNetSDK = mAppManager.getNetSDKInstance();
        if(mNetSDK == null) {
            LogUtil.errorLog(TAG, "initialize() NetSDK handle is null!");
        }
        mCASClient = mAppManager.getCASClientSDKInstance();
        if(mCASClient == null) {
            LogUtil.errorLog(TAG, "initialize() CASClient handle is null!");
        }
        mStreamConvert = StreamConvert.getInstance();
        mHardwareCode = LocalInfo.getInstance().getHardwareCode();
        // The access token read here is read again by every start method, so the latest stored
        // token is the one sent.
        mSessionID = LocalInfo.getInstance().getAccessToken();
    }

    private PlayTimeInfo mPlayTimeInfo = null;
    public PlayTimeInfo getPlayTimeInfo(){
        return mPlayTimeInfo;
    }

    public int getPlayBackType() {
        return mPlayBackType;
    }

    /**
     * The type decides key handling in openPlayer and startSave: FETCH_TYPE_CLOUD matches the
     * cloud file's key checksum, any other value uses the device's encrypt flag;
     * newDeviceStartPlay also passes whether it equals 4 to getStreamInfo.
     */
    public void setPlayBackType(int type) {
        mPlayBackType = type;
        mPlayTimeInfo.setTypeTime();
    }

    /**
     * One-way switch; it does not stop anything itself, the running steps notice the flag and
     * return.
     */
    public void setAbort(){
        mAbort = true;
    }
    /**
     * Data callback registered with HCNetSDK in startPlay; header packets (type 1) close and
     * reopen the player, any other type is pushed into the open port, and every packet is then
     * offered to the recorder and counted in mStreamFlow.
     */
    @Override
    public void fPlayDataCallBack(int nPlayHandle, int dataType, byte[] pDataBuffer, int dataSize) {
        if(mAbort){
            return;
        }
        if(1 == dataType){//头信息
            LogUtil.debugLog(TAG, "data head");
            mHikHeader = pDataBuffer;
            // A header longer than 40 bytes is cut to its first 40 for mHikHeader, while the full
            // buffer still goes to processStreamHeader and mHeaderLen keeps the full size.
            if(mHikHeader.length > 40){
                byte[] headBuffer = new byte[40];
                for(int i=0;i<headBuffer.length;i++){
                    headBuffer[i] = mHikHeader[i];
                }
                mHikHeader = headBuffer;
            }
            mHeaderLen = dataSize;
            if(false == processStreamHeader(pDataBuffer, dataSize)){
                // A failed header only logs the RTSP engine's last error plus 340000; with no port
                // open, processStreamData then drops data until another header opens one.
                LogUtil.errorLog(TAG, "error:" + (mRtspEngineHandle.getLastError() + 340000));
            }else{
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }
        }else {
            processStreamData(pDataBuffer, dataSize);
        }
        saveRecord(pDataBuffer, dataSize);
        mStreamFlow += dataSize;
    }

    /**
     * CASClient SDK回调数据
     */
    @Override
    public void onDataCallBack(int handle, int dataType, int iStreamType,
                               byte[] pDataBuffer, int dataSize) {
        // Any CAS packet counts as a sign of life and zeroes the CAS watchdog below; type 1
        // reopens the player, type 2 is stream data, and types 100 and 200 are the end notices
        // marked in the code.
        if(mAbort){
            return;
        }
        LogUtil.debugLog(TAG, "onDataCallBack sessionhandle:" + handle + ", datatype:" + dataType+ ", len:" + dataSize);
        mCASReconn = 0;
        if(1 == dataType){//头信息
            LogUtil.debugLog(TAG, "data head");
            // The old port is closed first because openPlayer returns false while a port is still
            // open, and the new header may need a different key.
            closePlayer();
            mHikHeader = pDataBuffer;
            mHeaderLen = dataSize;

            openPlayer(pDataBuffer,dataSize);
        }else if(2 == dataType){
            processStreamData(pDataBuffer, dataSize);
            if(mAbort){
                return;
            }
            // Once the OSD time plus 10 s passes the requested stop time, message 201 goes out
            // with arg2 = 1, and it repeats for each later data packet; e.g. stop 12:00:00 and OSD
            // 11:59:51 give 12:00:01, which is past the stop. OSD times more than 24 h from the
            // stop time are only logged.
            Calendar osdCal = getOSDTime();
            if(osdCal!=null&&osdCal.getTimeInMillis()+10*1000>mRemotePlayBackFile.getStopTime().getTimeInMillis()){
                if(Math.abs(osdCal.getTimeInMillis() - mRemotePlayBackFile.getStopTime().getTimeInMillis()) < 24L*3600L*1000L){
                    sendMessage(201, 0, 1);
                }else{
                    LogUtil.infoLog(TAG, "osdTime:" + osdCal);
                    LogUtil.infoLog(TAG, "stopTime:" + mRemotePlayBackFile.getStopTime());
                }
            }
        } else if(dataType == 100) { //结束
            // The type is added to 381000, so this end notice is reported as 381100 through
            // checkPlayBackFinish.
            checkPlayBackFinish(381000 + dataType);
        }else if(dataType == 200){ //cas结束
            // For cloud playback the end of one CAS stream selects the next cloud file: first the
            // OSD-based candidate, else the file after the current index with the old stop time
            // kept. No new request is sent here; checkNextCloudFileKey only switches
            // mRemotePlayBackFile and the player key. No candidate, or a device-file candidate,
            // finishes with 381200.
            if(mPlayBackType == EZRemotePlayBackManager.FETCH_TYPE_CLOUD){
                //check next time file
                RemotePlayBackFile nextPlayBackFile = getNextPlayBackFile(getOSDTime(),true);
                if (nextPlayBackFile == null) {
                    int index = mRemotePlayBackFile.getIndex();
                    if (mCloudFileList != null && mCloudFileList.size() != 0 && index < mCloudFileList.size() - 1) {
                        nextPlayBackFile = new RemotePlayBackFile();
                        CloudFileEx nextCloudFile = mCloudFileList.get(index + 1);
                        nextPlayBackFile.setCloudFile(nextCloudFile);
                        nextPlayBackFile.setIndex(index + 1);
                        nextPlayBackFile
                                .setStartTime(Utils.convert14Calender(nextCloudFile.getStartTime()));
                        nextPlayBackFile.setStopTime(mRemotePlayBackFile.getStopTime());
                    }else{
                        checkPlayBackFinish(381000 + dataType);
                        return;
                    }
                }else if(nextPlayBackFile.getCloudFile()==null){
                    checkPlayBackFinish(381000 + dataType);
                    return;
                }
                checkNextCloudFileKey(nextPlayBackFile);
            }else{
                checkPlayBackFinish(381000 + dataType);
            }
		}
        // Every packet type that gets this far, end notices included, is offered to the recorder
        // and added to the byte count.
        saveRecord(pDataBuffer, dataSize);
        mStreamFlow += dataSize;
    }

    /**
     * Decides between finish and exception by how close the OSD time is to the stop time: OSD + 10
     * s at or before the stop means playback broke off early (208), otherwise it counts as
     * finished (201); with no OSD time it is always 201. E.g. stop 12:00:00: OSD 11:50:00 gives
     * 208, OSD 11:59:55 gives 201.
     */
    private void checkPlayBackFinish(int code){
        Calendar osdCal = getOSDTime();
        if(osdCal!=null&&osdCal.getTimeInMillis()+10*1000<=mRemotePlayBackFile.getStopTime().getTimeInMillis()){
            LogUtil.i(TAG,"checkPlayBackFinish, send msg MSG_REMOTEPLAYBACK_CONNECTION_EXCEPTION(208) .this:"+this);
            sendMessage(208, code, 0);
        }else{
            LogUtil.i(TAG,"checkPlayBackFinish, send msg MSG_REMOTEPLAYBACK_PLAY_FINISH(201) .this:"+this);
            sendMessage(201, code, 0);
        }
    }
    
    /**
     * Watchdog on a new Timer that ticks every second from now. In STAT_PLAY each tick adds one to
     * mCASReconn, which CAS data resets; past REMOTE_CONNECT_TIMEOUT the same CAS route is
     * restarted, sound is reopened if it was on, and only then is the old session closed, so the
     * new session exists before the old one is destroyed.
     */
    private void startCASReconnTimer(){
    	stopCASReconnTimer();
    	
    	mCASReconnTimerTask = new TimerTask() {
			@Override
			public void run() {
				LogUtil.infoLog(TAG, "startCASReconnTimer mCASReconn:" + mCASReconn);
                if(mAbort){
                    cancel();
                    stopCASReconnTimer();
                    return;
                }
                if(mPlayStat == STAT_PLAY){
                    ++mCASReconn;
                    if(mCASReconn > EZRemotePlayBack.REMOTE_CONNECT_TIMEOUT) {
                        boolean soundOpen = isSoundOpen();
                        // Stopping first keeps later ticks from starting a second restart; a
                        // successful restart starts a fresh watchdog from inside the start method.
                        stopCASReconnTimer();
                        int oldSessionHandle = mSessionHandle;
                        RemotePlayBackFile nextPlayBackFile = getNextPlayBackFile(getOSDTime(),true);
                        if(mPlayBackType == EZRemotePlayBackManager.FETCH_TYPE_CLOUD){
                            // Cloud restarts only take a candidate that carries a cloud file;
                            // otherwise the current file is requested again from its own start
                            // time.
                            if (nextPlayBackFile != null && nextPlayBackFile.getCloudFile() != null) {
                                mRemotePlayBackFile = nextPlayBackFile;
                            }
                            try {
                                playCloudReplay(mRemotePlayBackFile, mDeviceInfoEx,
                                        mChannelNo, mCloudFileList,mFileList);
                                if(soundOpen){
                                    openSound();
                                }
                            } catch (BaseException e) {
                                e.printStackTrace();
                                // A failed restart is reported as message 206 with the SDK error
                                // code, and the old session below is still closed.
                                sendMessage(206, e.getErrorCode(), 0);
                            }
                        }else{
                            // Here any non-null candidate replaces the current file, including one
                            // found in the cloud list.
                            if (nextPlayBackFile != null) {
                                mRemotePlayBackFile = nextPlayBackFile;
                            }
                            try {
                                newDeviceStartPlay(mRemotePlayBackFile, mDeviceInfoEx,
                                        mChannelNo, mSubordinateDeviceInfoEx);
                                if(soundOpen){
                                    openSound();
                                }
                            } catch (BaseException e) {
                                e.printStackTrace();
                                sendMessage(206, e.getErrorCode(), 0);
                            }
                        }
                        closeCasConn(oldSessionHandle);
                    }
                }
			}
    	};
    	
    	mCASReconnTimer = new Timer();
		if(mCASReconnTimer!=null&&mCASReconnTimerTask!=null){
			mCASReconnTimer.schedule(mCASReconnTimerTask, 0, 1 * 1000);
		}
    }
    
    /**
     * Cancels both the task and its timer thread and zeroes the counter, so a later
     * startCASReconnTimer begins counting from 0.
     */
    private void stopCASReconnTimer(){
		LogUtil.debugLog(TAG, "stopCASReconnTimer");
    	if(mCASReconnTimerTask != null) {
            mCASReconnTimerTask.cancel();
            mCASReconnTimerTask = null;
        }
        if(mCASReconnTimer != null) {
        	mCASReconnTimer.cancel();
        	mCASReconnTimer = null;
        }
        mCASReconn = 0;
    }

    /**
     * Same watchdog as startCASReconnTimer for the RTSP route: the lookup searches device files
     * first, and only a candidate with remote file info replaces the current file before
     * startPlayByRtsp builds a new engine; the old engine index is closed afterwards.
     */
    private void startRtspReconnTimer(){
        stopRtspReconnTimer();

        mRtspReconnTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.infoLog(TAG, "starRtspReconnTimer mRtspReconn:" + mRtspReconn);
                if(mAbort){
                    cancel();
                    stopRtspReconnTimer();
                    return;
                }
                if(mPlayStat == STAT_PLAY){
                    ++mRtspReconn;
                    if(mRtspReconn > EZRemotePlayBack.REMOTE_CONNECT_TIMEOUT) {
                        boolean soundOpen = isSoundOpen();
                        stopRtspReconnTimer();
                        int oldRtspEngineIndex = mRtspEngineIndex;
                        RemotePlayBackFile nextPlayBackFile = getNextPlayBackFile(getOSDTime(), false);
                        if(nextPlayBackFile != null && nextPlayBackFile.getRemoteFileInfo() != null){
                            mRemotePlayBackFile = nextPlayBackFile;
                        }
                        try {
                            startPlayByRtsp();
                            if(soundOpen){
                                openSound();
                            }
                        } catch (BaseException e) {
                            e.printStackTrace();
                            sendMessage(206, e.getErrorCode(), 0);
                        }
                        // The saved index is closed only after startPlayByRtsp has replaced
                        // mRtspEngineIndex, so the new engine is never the one released here.
                        closeRtspConn(oldRtspEngineIndex);
                    }
                }
            }
        };

        mRtspReconnTimer = new Timer();
        if(mRtspReconnTimer!=null&&mRtspReconnTimerTask!=null){
            mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1 * 1000);
        }
    }

    private void stopRtspReconnTimer(){
        LogUtil.debugLog(TAG, "stopRtspReconnTimer");
        if(mRtspReconnTimerTask != null) {
            mRtspReconnTimerTask.cancel();
            mRtspReconnTimerTask = null;
        }
        if(mRtspReconnTimer != null) {
            mRtspReconnTimer.cancel();
            mRtspReconnTimer = null;
        }
        mRtspReconn = 0;
    }

	/**
	 * Called when CAS playback moves to another cloud file. The file becomes current; if its start
	 * lies after its stop a plain 201 is posted. Otherwise the key the file needs is worked out as
	 * in openPlayer, and the player is reopened from the saved header only when that key differs
	 * from mSecretKey.
	 */
	private void checkNextCloudFileKey(RemotePlayBackFile remoteFile){
		if(remoteFile==null){
			return;
		}
		mRemotePlayBackFile = remoteFile;
		if(mRemotePlayBackFile.getStartTime().getTimeInMillis()>mRemotePlayBackFile.getStopTime().getTimeInMillis()){
			sendMessage(201,0,0);
		}else{
			String secretKey = mRemotePlayBackFile.getCloudFile().getKeyChecksum();
			if(!TextUtils.isEmpty(secretKey)){
				String deviecSecretKey = mDeviceInfoEx.getPassword();
				// Each candidate password is hashed with MD5 twice and compared, ignoring case,
				// with the file's key checksum; the device password is tried first and the cloud
				// safe-mode password only when it is empty or does not match.
				String cipherKey = MD5Util.getMD5String(MD5Util.getMD5String(deviecSecretKey));
				String csecretKey = mDeviceInfoEx.getCloudSafeModePasswd();
				String ciphercKey = MD5Util.getMD5String(MD5Util.getMD5String(csecretKey));
				if(TextUtils.isEmpty(deviecSecretKey)||!cipherKey.equalsIgnoreCase(secretKey)){
					if(!TextUtils.isEmpty(csecretKey)&&ciphercKey.equalsIgnoreCase(secretKey)){
						// The open port already uses this key, so the running player is kept;
						// otherwise it is rebuilt from mHikHeader and openPlayer sets the new key.
						if(mSecretKey!=null&&csecretKey.equalsIgnoreCase(new String(mSecretKey))){
							return;
						}
						closePlayer();
						openPlayer(mHikHeader,mHeaderLen);
					}else{
						// Neither password matches the checksum: message 209 is posted and the
						// player is left as it is.
						sendMessage(209,0,0);
					}
				}else{
					if(mSecretKey!=null&&deviecSecretKey.equalsIgnoreCase(new String(mSecretKey))){
						return;
					}
					closePlayer();
					openPlayer(mHikHeader,mHeaderLen);
				}
			}else if(TextUtils.isEmpty(secretKey)){
				// The file needs no key but the open port has one, so the player is reopened
				// without a key.
				if(mSecretKey!=null){
					closePlayer();
					openPlayer(mHikHeader,mHeaderLen);	
				}
			}
		}
	}

	/**
	 * file exception check cloudreplay file type
	 * @param osdCal
     * @return
     */
	public RemotePlayBackFile getNextPlayBackFile(Calendar osdCal,boolean parse14Time){
		// No OSD time (no open port, or the player has no system time) means no candidate.
		if(osdCal==null){
			return null;
		}
		// Moves the given calendar 5 s forward in place, so a time just before a file boundary
		// falls into the next file; the result's start time is this same calendar object, which is
		// the shared mOSDTime when it comes from getOSDTime.
		osdCal.add(Calendar.MILLISECOND, 5*1000);
		// A candidate holds a start time, the current file's stop time, either a cloud file or
		// remote file info, and its index within that file's list.
		RemotePlayBackFile  file = new RemotePlayBackFile();
		Calendar stopTime=mRemotePlayBackFile.getStopTime();
		// The flag only chooses which list is searched first for a file that strictly contains the
		// time: cloud files (times converted by Utils.convert14Calender) when true, device files
		// when false; the first containing file wins.
		if(parse14Time){
			if(mCloudFileList!=null&&mCloudFileList.size()>0){
				for (int i = 0; i < mCloudFileList.size(); i++) {
					CloudFileEx cloudFileEx = mCloudFileList.get(i);
					if(osdCal.getTimeInMillis() >Utils.convert14Calender(cloudFileEx.getStartTime()).getTimeInMillis()
							&&osdCal.getTimeInMillis()<Utils.convert14Calender(cloudFileEx.getStopTime()).getTimeInMillis()){
						file.setStartTime(osdCal);
						file.setStopTime(stopTime);
						file.setCloudFile(cloudFileEx);
						file.setIndex(i);
						return file;
					}
				}
			}
			if(mFileList!=null&&mFileList.size()>0){
				for (int i = 0; i < mFileList.size(); i++) {
					RemoteFileInfo remoteFileInfo=mFileList.get(i);
					if(remoteFileInfo.getStartTime().getTimeInMillis()<osdCal
						.getTimeInMillis()&&osdCal.getTimeInMillis()<remoteFileInfo.getStopTime().getTimeInMillis()){
						file.setStartTime(osdCal);
						file.setRemoteFileInfo(remoteFileInfo);
						file.setStopTime(stopTime);
						file.setIndex(i);
						return file;
					}
				}
			}
		}else{
			if(mFileList!=null&&mFileList.size()>0){
				for (int i = 0; i < mFileList.size(); i++) {
					RemoteFileInfo remoteFileInfo=mFileList.get(i);
					if(remoteFileInfo.getStartTime().getTimeInMillis()<osdCal
						.getTimeInMillis()&&osdCal.getTimeInMillis()<remoteFileInfo.getStopTime().getTimeInMillis()){
						file.setStartTime(osdCal);
						file.setRemoteFileInfo(remoteFileInfo);
						file.setStopTime(stopTime);
						file.setIndex(i);
						return file;
					}
				}
			}
			if(mCloudFileList!=null&&mCloudFileList.size()>0){
				for (int i = 0; i < mCloudFileList.size(); i++) {
					CloudFileEx cloudFileEx = mCloudFileList.get(i);
					if(osdCal.getTimeInMillis() >Utils.convert14Calender(cloudFileEx.getStartTime()).getTimeInMillis()
							&&osdCal.getTimeInMillis()<Utils.convert14Calender(cloudFileEx.getStopTime()).getTimeInMillis()){
						file.setStartTime(osdCal);
						file.setStopTime(stopTime);
						file.setCloudFile(cloudFileEx);
						file.setIndex(i);
						return file;
					}
				}
			}
		}
		// whether the time lies within the overall span of the cloud / device file lists
		boolean inCloudSpan=false;
		boolean inFileSpan=false;
		if(parse14Time){
			if(mCloudFileList!=null&&mCloudFileList.size()>0){
				Calendar startTime=Utils.convert14Calender(mCloudFileList.get(0).getStartTime());
				Calendar endTime=Utils.convert14Calender(mCloudFileList.get(mCloudFileList.size()-1).getStopTime());
				if(startTime.getTimeInMillis()<osdCal.getTimeInMillis()&&endTime.getTimeInMillis()>osdCal.getTimeInMillis()){
					inCloudSpan=true;
				}
			}
			if(mFileList!=null&&mFileList.size()>0){
				Calendar startTime=mFileList.get(0).getStartTime();
				Calendar endTime=mFileList.get(mFileList.size()-1).getStopTime();
				if(startTime.getTimeInMillis()<osdCal.getTimeInMillis()&&endTime.getTimeInMillis()>osdCal.getTimeInMillis()){
					inFileSpan=true;
				}
			}
		}else{
			if(mFileList!=null&&mFileList.size()>0){
				Calendar startTime=mFileList.get(0).getStartTime();
				Calendar endTime=mFileList.get(mFileList.size()-1).getStopTime();
				if(startTime.getTimeInMillis()<osdCal.getTimeInMillis()&&endTime.getTimeInMillis()>osdCal.getTimeInMillis()){
					inFileSpan=true;
				}
			}
			if(mCloudFileList!=null&&mCloudFileList.size()>0){
				Calendar startTime=Utils.convert14Calender(mCloudFileList.get(0).getStartTime());
				Calendar endTime=Utils.convert14Calender(mCloudFileList.get(mCloudFileList.size()-1).getStopTime());
				if(startTime.getTimeInMillis()<osdCal.getTimeInMillis()&&endTime.getTimeInMillis()>osdCal.getTimeInMillis()){
					inCloudSpan=true;
				}
			}
		}
		// The time is in a gap between files, so the first file starting after it is returned,
		// starting at that file's own start. The cloud span is checked before the device span in
		// both orders. E.g. files 10:00–10:10 and 10:20–10:30 with OSD 10:09:58: shifted to
		// 10:10:03, it is in no file but inside the span, so the 10:20 file is returned.
		if(inCloudSpan){
			for (int i = 0; i < mCloudFileList.size(); i++) {
				CloudFileEx cloudFileEx = mCloudFileList.get(i);
				Calendar cloudStartTime = Utils.convert14Calender(cloudFileEx.getStartTime());
				if (osdCal.getTimeInMillis() < cloudStartTime.getTimeInMillis()) {
					file.setStartTime(cloudStartTime);
					file.setCloudFile(cloudFileEx);
					file.setStopTime(stopTime);
					file.setIndex(i);
					return file;
				}
			}
			// Inside the cloud span but no later cloud file: null, and the device span is not
			// checked.
			return null;
		}
		if(inFileSpan){
			for (int i = 0;i < mFileList.size();i++) {
				RemoteFileInfo remoteFileInfo = mFileList.get(i);
				if (osdCal.getTimeInMillis() < remoteFileInfo.getStartTime()
						.getTimeInMillis()) {
					file.setStartTime(remoteFileInfo.getStartTime());
					file.setRemoteFileInfo(remoteFileInfo);
					file.setStopTime(stopTime);
					file.setIndex(i);
					return file;
				}
			}
			return null;
		}
		return null;
	}

	@Override
	public void onMessageCallBack(int nPlayHandle, int type,int param1, int code, int param2, int param3) {
		// Ignored after abort or once stopped; only type 30 with codes 101, 102 or 103 is acted
		// on, posted as message 208 with the code plus 381000, e.g. 102 becomes 381102.
		if(mAbort){
            return;
        }
		if(mPlayStat == STAT_STOP) {
            return;
        }
		
		if(type == 30){
			if((code == 101 || code == 103 || code == 102)){
				sendMessage(208,code + 381000,0);
			}
		}
	}


    @Override
    public void onProgressNotifyCallBack(int nPlayHandle, int dataType, byte[] pDataBuffer) {
    }

	@Override
	public void onDataCallBack(int handle, int dataType, byte[] pDataBuffer,
                               int dataSize, int flag, int reserved, int iStreamType) {

        // Data callback of the RTSP engine; it zeroes the RTSP watchdog, and unlike the CAS path,
        // headers go through processStreamHeader, which also records the header time.
        if(mAbort){
            return;
        }
        LogUtil.debugLog(TAG, "onDataCallBack handle:" + handle + ", dataType:" + dataType+ ", len:" + dataSize);
        mRtspReconn = 0;
        if(dataType != 1){
            processStreamData(pDataBuffer, dataSize);
        }else{//头信息
            mHikHeader = pDataBuffer;
            mHeaderLen = dataSize;
            if(false == processStreamHeader(pDataBuffer, dataSize)){
                LogUtil.errorLog(TAG, "error:" + (mRtspEngineHandle.getLastError() + 340000));
            }else{
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }
        }
        // Abort is checked again because processStreamData can take time, and nothing should be
        // recorded or counted after abort.
        if(mAbort){
            return;
        }

        saveRecord(pDataBuffer, dataSize);
        mStreamFlow += dataSize;
    }

	@Override
	public void onMessageCallBack(int handle, int opt, int param1, int param2,
                                  int param3) {
		LogUtil.debugLog(TAG, "onMessageCallBack" + "->opt:" + opt + "|param1:" + param1 + "|param2:" + param2 + "|param3:" + param3);

        if(mAbort){
            return;
        }
        if(mPlayStat == STAT_STOP) {
            return;
        }

		// Event 258 is reported as message 208 with code 340258. Event 256 ends the watchdog and
		// asks isPlayByRtspFinish whether playback is over; if not, a new engine is started from
		// the chosen next file, sound is restored, and the old engine is closed afterwards. A
		// failed reconnect here posts 208, not the 206 used by the watchdog.
		if(opt == 258){//流错误
		    sendMessage(208, opt + 340000, 0);
		}else if (opt == 256) { //流错误。重新连接
			LogUtil.debugLog(TAG, "Rtsp->onMessageCallBack:" + opt);
            stopRtspReconnTimer();

            if(isPlayByRtspFinish(opt)==false){
                boolean soundOpen = isSoundOpen();
                int oldRtspEngineIndex = mRtspEngineIndex;

                try {
                    startPlayByRtsp();
                    if(soundOpen){
                        openSound();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    sendMessage(208, e.getErrorCode(), 0);
                }
                closeRtspConn(oldRtspEngineIndex);
            }
		}
	}

    /**
     * Returns true when playback is over and a 201 or 208 message has already been posted, and
     * false after mRemotePlayBackFile has moved to the next device file, which tells the caller to
     * reconnect. The OSD-based candidate is tried first, then the file after the current index; a
     * candidate with only a cloud file counts as finished, with code 340000 plus the event.
     */
    private boolean isPlayByRtspFinish(int code){
        //check next time file
        RemotePlayBackFile nextPlayBackFile = getNextPlayBackFile(getOSDTime(), false);

        if (nextPlayBackFile == null) {
            int index = mRemotePlayBackFile.getIndex();
            if (mFileList != null && mFileList.size() != 0 && index < mFileList.size() - 1) {
                nextPlayBackFile = new RemotePlayBackFile();
                RemoteFileInfo nextFileInfo = mFileList.get(index + 1);
                nextPlayBackFile.setRemoteFileInfo(nextFileInfo);
                nextPlayBackFile.setStartTime(nextFileInfo.getStartTime());
                nextPlayBackFile.setIndex(index + 1);
                nextPlayBackFile.setStopTime(mRemotePlayBackFile.getStopTime());
            }else{
                checkPlayBackFinish(340000 + code);
                return true;
            }
        }else if(nextPlayBackFile.getRemoteFileInfo()==null){
            checkPlayBackFinish(340000 + code);
            return true;
        }
        mRemotePlayBackFile = nextPlayBackFile;
        // A next file that starts after the overall stop time ends playback with a plain 201.
        if(mRemotePlayBackFile.getStartTime().getTimeInMillis()>mRemotePlayBackFile.getStopTime().getTimeInMillis()){
            sendMessage(201,0,0);
            return true;
        }
        return false;
    }
	/**
     * 处理媒体头
     * @param pDataBuffer
     */
    private boolean processStreamHeader(byte[] pDataBuffer, int dataSize){
        // Stamps the header time and closes any open port, because openPlayer refuses to run while
        // a port is still open.
        LogUtil.debugLog(TAG, "processStreamHeader");
        mPlayTimeInfo.setHeaderTime();
        closePlayer();
        
        boolean isSuccess = openPlayer(pDataBuffer, dataSize);
        if(!isSuccess) {
            return false;
        }
        return isSuccess;
    }

    /**
     * 处理媒体数据
     * @param pDataBuffer
     */
    private void processStreamData(byte[] pDataBuffer, int dataSize){
        // The body time is stamped before the checks, so dropped packets also update it.
        mPlayTimeInfo.setBodyTime();
        // Empty packets, abort, a closed port or a missing player all drop the packet without any
        // message to the handler.
        if(pDataBuffer == null || (0 == dataSize)) {
            LogUtil.errorLog(TAG, "processStreamData() Stream data error");
            return;
        }
        if(mAbort){
            return;
        }
        if(mPlayPort == -1){
            LogUtil.errorLog(TAG, "mPlayPort == -1 error mPlayPort: " + mPlayPort);
            return;
        }
        
        if(mPlaySDK == null){
        	LogUtil.errorLog(TAG, "error mPlaySDK == null");
        	return;
        }

        LogUtil.infoLog(TAG, "processStreamData iDataSize: " + dataSize);
        // When the player rejects input, its error plus 320000 is logged and this callback thread
        // sleeps 10 ms; the same packet is not offered again.
        if(!mPlaySDK.inputData(mPlayPort, pDataBuffer, dataSize)) {

            LogUtil.debugLog(TAG, "processStreamData inputData error:" + (mPlaySDK.getLastError(mPlayPort) + 320000));

            try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }

	/*****************************************************************
	 *
	 * NetSDK 操作
	 *
	 *****************************************************************/
    /**
     * @category 开始回放
     * @param remoteFile
     * @param nUserID
     * @throws HCNetSDKException
     * @throws PlaySDKException
     */
	public void startPlay(RemotePlayBackFile remoteFile, int nUserID, int iChannelNum, DeviceInfoEx deviceInfoEx, DeviceInfoEx subordinateDeviceInfoEx) throws PlaySDKException, HCNetSDKException{
        // HCNetSDK route: stores the file and devices, posts 218, asks for playback of the file's
        // start to stop time on the given login and channel, registers this object for data, then
        // sends control command 1. Abort between steps returns without an exception and without
        // STAT_PLAY; only full success sets STAT_PLAY, and this route starts no watchdog.
        LogUtil.errorLog(TAG,  ">>>>>>>>>>>>>>>>>>>>>HCNetSDK startPlay");
        mDeviceInfoEx = deviceInfoEx;
        mSubordinateDeviceInfoEx = subordinateDeviceInfoEx;
        mRemotePlayBackFile = remoteFile;

        if(mPlaySDK == null) {
	    	throw new PlaySDKException("player sdk eques null", 320100);
        }
        
        if(mNetSDK == null) {
	    	throw new HCNetSDKException("net sdk eques null", 330003);
        }

        if(mAbort){
            return;
        }
        sendMessage(218, 0, 0);
        NET_DVR_TIME vodStartTime = calendarToNetSDKTime(mRemotePlayBackFile.getStartTime());
        NET_DVR_TIME vodStopTime = calendarToNetSDKTime(mRemotePlayBackFile.getStopTime());

        mNetSDKHandle = mNetSDK.NET_DVR_PlayBackByTime(nUserID, iChannelNum, vodStartTime, vodStopTime);
        if(-1 == mNetSDKHandle) {
        	int hcError = 330000 + mNetSDK.NET_DVR_GetLastError();
        	//设备链接异常，自动重试三次
        	if(hcError == 330007
                || hcError == 330024
                || hcError == 330008
                || hcError == 330009
                || hcError == 330010){
                // Up to 3 more attempts 1 s apart, stopping early on success or abort; SDK
                // exceptions are swallowed so the loop goes on, giving at most four calls over
                // about 3 s.
                int i = 0;
                while(-1 == mNetSDKHandle && !mAbort && i < 3){
                    ++i;
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        mNetSDKHandle = mNetSDK.NET_DVR_PlayBackByTime(nUserID, iChannelNum, vodStartTime, vodStopTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        	}
        }

        if(-1 == mNetSDKHandle) {
           // The error code is read after the last attempt, so it belongs to that attempt.
           throw new HCNetSDKException("play back error", 330000 + mNetSDK.NET_DVR_GetLastError());
        }

        if(mAbort){
            return;
        }
        mNetSDK.NET_DVR_SetPlayDataCallBack(mNetSDKHandle, this);

        boolean isSuccess = mNetSDK.NET_DVR_PlayBackControl_V40(mNetSDKHandle, 1, null, 0, null);
        if(!isSuccess) {
        	int hcError = 330000 + mNetSDK.NET_DVR_GetLastError();
        	//设备链接异常，自动重试三次
        	if(hcError == 330007
                || hcError == 330024
                || hcError == 330008
                || hcError == 330009
                || hcError == 330010){
                // Same retry rule as for the playback request: up to 3 more control calls 1 s
                // apart, and only for the same five error codes.
                int i = 0;
                while(!isSuccess && !mAbort && i < 3){
                    ++i;
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        isSuccess = mNetSDK.NET_DVR_PlayBackControl_V40(mNetSDKHandle, 1, null, 0, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        	}
        }
        
        if(!isSuccess) {
            // 播放异常 释放资源
            mNetSDK.NET_DVR_StopPlayBack(mNetSDKHandle);
            // Cleared so stopPlayBack does not stop this handle a second time.
            mNetSDKHandle = -1;
            throw new HCNetSDKException("play back error", 330000 + mNetSDK.NET_DVR_GetLastError());
        }
        
        mPlayStat = STAT_PLAY;
	}
	
	/**
	 * Makes sure mDeviceInfoEx holds an operation code and encrypt key from the device's CAS
	 * server. Existing values are reused; if either is missing, up to 3 queries for this one
	 * device serial are sent with no delay between them. Still missing afterwards gives a
	 * CASClientSDKException with 380000 plus the CAS error; abort returns quietly and leaves them
	 * missing.
	 */
	private void getDevOperationCode() throws CASClientSDKException{
		ST_SERVER_INFO  serverInfo = new ST_SERVER_INFO();
		serverInfo.szServerIP = mDeviceInfoEx.getCasIp();
		serverInfo.nServerPort = mDeviceInfoEx.getCasPort();

        boolean bRet = false;
        List<ST_DEV_INFO> devInfo = null;

        //获取加密秘钥、操作码失败重试三次
        if(mDeviceInfoEx.getOperationCode() == null ||
                mDeviceInfoEx.getEncryptKey() == null){
            int i = 0;
            devInfo = new ArrayList<ST_DEV_INFO>();
            for(i = 0; i < 3; ++i){
                if(mAbort){
                    return;
                }
                bRet = mCASClient.getDevOperationCodeEx(serverInfo, mSessionID, mHardwareCode,
                        new String[]{mDeviceInfoEx.getDeviceID()}, 1,
                        devInfo);
                // A false return or an empty result list counts as one failed try; only the first
                // entry of the list is used.
                if(!bRet || devInfo.size() <= 0) {
                    continue;
                }

                mDeviceInfoEx.setOperationCode(devInfo.get(0).szOperationCode);
                mDeviceInfoEx.setEncryptKey(devInfo.get(0).szKey);
                mDeviceInfoEx.setEncryptType(devInfo.get(0).enEncryptType);
                break;
            }
            if(mDeviceInfoEx.getOperationCode() == null ||
                    mDeviceInfoEx.getEncryptKey() == null) {
                throw new CASClientSDKException("devInfoList size 0", 380000 + mCASClient.getLastError());
            }
        }
	}
	
	/*****************************************************************
	*
	* CAS 操作
	*
	//*****************************************************************/
	public void newDeviceStartPlay(RemotePlayBackFile remoteFile, DeviceInfoEx deviceInfoEx, int channelNumber, DeviceInfoEx subordinateDeviceInfoEx) throws CASClientSDKException, PlaySDKException {
        // CAS route for device recordings: stores the context, posts 218, creates a CAS session
        // with this object as callback, then requests playback of the file's start to stop time.
        // Success sets STAT_PLAY and starts the CAS watchdog; an abort returns without an
        // exception.
        mDeviceInfoEx = deviceInfoEx;
        mChannelNo = channelNumber;
		mSubordinateDeviceInfoEx = subordinateDeviceInfoEx;
        mRemotePlayBackFile = remoteFile;

        if(mCASClient == null) {
	    	throw new CASClientSDKException("net sdk eques null", 389998);
        }
        
        if(mPlaySDK == null) {
	    	throw new PlaySDKException("player sdk eques null", 320100);
        }

        if(mAbort){
            return;
        }
        sendMessage(218, 0, 0);
		mSessionID = LocalInfo.getInstance().getAccessToken();
		mSessionHandle =  mCASClient.createSession(this);
        if(-1 == mSessionHandle) {
            throw new CASClientSDKException("create cas session fail:", 380000 + mCASClient.getLastError());
        }

        if(mAbort){
            return;
        }
        
        boolean bRet = false;
    	// Up to four playbackStart attempts with no delay. Errors 380042 and 380003 clear the
    	// cached operation code and key so the next getDevOperationCode fetches new ones; other
    	// errors retry with the same credentials. The fourth failure throws with the attempt
    	// count.
    	for(int i = 1; i <= 4; i++){
            if(mAbort){
                return;
            }
            
    		getDevOperationCode();

    		// Stream info is rebuilt on every attempt so refreshed credentials are used; a
    		// subordinate device's serial replaces the device serial in it.
    		mStreamInfo = mDeviceInfoEx.getStreamInfo(channelNumber, 1, (mPlayBackType == 4));
			if (mSubordinateDeviceInfoEx != null) {
				mStreamInfo.szDevSerial = mSubordinateDeviceInfoEx.getDeviceID();
			}

            if(mAbort){
                return;
            }
            // Start and stop are sent in the converTime text form.
            bRet = mCASClient.playbackStart(mSessionHandle, mStreamInfo, converTime(mRemotePlayBackFile.getStartTime()), converTime(mRemotePlayBackFile.getStopTime()));
            mPlayTimeInfo.setRequestTime();
            if(!bRet) {
            	int casError = 380000 + mCASClient.getLastError();
            	if(casError == 380042 
            			|| casError == 380003) {
            		mDeviceInfoEx.setOperationCode(null);
            		mDeviceInfoEx.setEncryptKey(null);

            		if(i > 3) {
                		throw new CASClientSDKException("remote_ play fail:", casError, i);
                	}
            	}else if(i > 3) {
            		throw new CASClientSDKException("remote_ play fail:", casError, i);
            	}
            }else {
                mPlayStat = STAT_PLAY;
                startCASReconnTimer();
            	break;
            }
    	}
	}


	public void playCloudReplay(RemotePlayBackFile remoteFile, DeviceInfoEx deviceInfoEx, int channelNumber, List<CloudFileEx> cloudFileList,List<RemoteFileInfo> fileList) throws CASClientSDKException, PlaySDKException, BaseException {
        // CAS route for cloud recordings: stores the context including both file lists (the
        // watchdog and end handling search them later), builds a cloud replay request for the
        // file's time window, creates a session and starts it.
        mDeviceInfoEx = deviceInfoEx;
        mChannelNo = channelNumber;
        mCloudFileList = cloudFileList;
        mFileList = fileList;
        mRemotePlayBackFile = remoteFile;

        LogUtil.i(TAG,"Enter playCloudReplay, " + " .this:"+this);
        if(mCASClient == null) {
            throw new CASClientSDKException("net sdk eques null", 389998);
        }
        
        if(mPlaySDK == null) {
	    	throw new PlaySDKException("player sdk eques null", 320100);
        }

		boolean bRet = false;
        sendMessage(218, 0, 0);
		mSessionID = LocalInfo.getInstance().getAccessToken();

        if(mAbort){
            LogUtil.i(TAG,"playCloudReplay, aborting .this:"+this);
            return;
        }

        ST_SERVER_INFO mStreamServerInfo = null;
        
        // The cloud file's download path must be host:port with exactly one colon; a host that is
        // not an IP is resolved with AppManager.getInetAddress, and the port must be numeric. A
        // missing path, another colon count, an empty host or port 0 all throw 389996; e.g.
        // "host:8554" gives port 8554.
        String addr = mRemotePlayBackFile.getCloudFile().getDownloadPath();

		if( !(addr==null || addr.equals("")) ){
			String[] rs = addr.split(":");
			if(rs!=null && rs.length == 2) {
				mStreamServerInfo = new ST_SERVER_INFO();
				if(!Utils.isIp(rs[0]))
					mStreamServerInfo.szServerIP = AppManager.getInetAddress(rs[0]);
				else
					mStreamServerInfo.szServerIP = rs[0];
				if(Utils.isNumeric(rs[1]))
					mStreamServerInfo.nServerPort = Integer.parseInt(rs[1]);
			}
		}
		
		if(mStreamServerInfo == null || TextUtils.isEmpty(mStreamServerInfo.szServerIP) || mStreamServerInfo.nServerPort == 0) {
        	throw new CASClientSDKException("mStreamServerInfo null", 389996);
        }
        mCloudServerUrl = mStreamServerInfo.szServerIP + ":" + mStreamServerInfo.nServerPort;
		LogUtil.i(TAG,"playCloudReplay, " + "serverUrl:"+mCloudServerUrl+" .this:"+this);

        // Fixed request fields; the camera id is the device serial, an underscore and the channel,
        // e.g. serial_1 for channel 1, and the client session string ends with the access token.
        ST_CLOUDREPLAY_INFO cloudInfo = new ST_CLOUDREPLAY_INFO();
        cloudInfo.iFileType = 1;
		cloudInfo.iStreamType = 0;
		cloudInfo.iPlayType = 1;
		cloudInfo.szAuthorization = "";
		cloudInfo.szFileID = "";
    	cloudInfo.szOffsetTime = "";
    	cloudInfo.iFrontType = 2;
    	cloudInfo.szBeginTime = converTime(mRemotePlayBackFile.getStartTime());
		cloudInfo.szEndTime = converTime(mRemotePlayBackFile.getStopTime());
		cloudInfo.szCamera = mDeviceInfoEx.getDeviceID() + "_" + channelNumber;//摄像机id
		cloudInfo.szClientSession = "hik$shipin7#1#USK#" + mSessionID;
        LogUtil.debugLog("cloudplay", cloudInfo.szBeginTime+"  "+cloudInfo.szEndTime+"  "+cloudInfo.szCamera);

        if(mAbort){
            return;
        }
		mSessionHandle =  mCASClient.createSession(this);
        if(-1 == mSessionHandle) {
        	throw new CASClientSDKException("create cas session fail:", 380000 + mCASClient.getLastError());
        }

        if(mAbort){
            return;
        }

    	// Up to four cloudReplayStart tries with no delay and no change of credentials; the fourth
    	// failure throws with the attempt count, success sets STAT_PLAY and starts the CAS
    	// watchdog.
    	for(int i = 1; i <= 4; i++){
            if(mAbort) {
                return;
            }

            bRet = mCASClient.cloudReplayStart(mSessionHandle, mStreamServerInfo, cloudInfo);
            mPlayTimeInfo.setRequestTime();
            if(!bRet) {
            	int casError = 380000 + mCASClient.getLastError();
            	if(i > 3) {
            		throw new CASClientSDKException("remote_ play fail:", casError, i);
            	}
            }else {
                mPlayStat = STAT_PLAY;
                startCASReconnTimer();
            	break;
            }
    	}
	}

	public String getCloudServerUrl() {
		return mCloudServerUrl;
	}

	/**
	 * Formats with ',' and '.' as placeholders and swaps them for 'T' and 'Z', giving
	 * yyyyMMddTHHmmssZ; 08:09:10 ends in T080910Z. The formatter uses the JVM's default time zone,
	 * not the Calendar's own.
	 */
	private String converTime(Calendar calendar){
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd,HHmmss.");  
	    String timeStr = dateFormat.format(calendar.getTime());  
	    timeStr = timeStr.replace(',', 'T');  
	    timeStr=timeStr.replace('.', 'Z');
		return timeStr;
	}

	/*****************************************************************
	*
	* RtspClient 操作
	*
	//*****************************************************************/
	public void startPlayByRtspClient(RemotePlayBackFile remoteFile, DeviceInfoEx deviceInfoEx, int channelNumber,
                                      DeviceInfoEx subordinateDeviceInfoEx, List<RemoteFileInfo> fileList, List<CloudFileEx> cloudFileList, String strDeviceID) throws RtspClientException, BaseException, CASClientSDKException {
        // RTSP route entry: stores the context, including both file lists and the device ID used
        // in the V17 URL, posts 218, then starts through startPlayByRtsp, the same method the
        // watchdog and event 256 reuse.
        mDeviceInfoEx = deviceInfoEx;
        mSubordinateDeviceInfoEx = subordinateDeviceInfoEx;
        mRemotePlayBackFile = remoteFile;
        mDeviceID = strDeviceID;
        mChannelNo = channelNumber;
        mFileList = fileList;
		mCloudFileList = cloudFileList;
        sendMessage(218, 0, 0);
        startPlayByRtsp();
    }

    private void startPlayByRtsp() throws RtspClientException, BaseException, CASClientSDKException{

        if(mRtspEngineHandle == null) {
            LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
            throw new RtspClientException("initialize() RtspClient handle is null!", 340002);
        }

        mSessionID = LocalInfo.getInstance().getAccessToken();
        String sessionIDDuplicate = mSessionID;
        // Only the copy put into the URL is cut to 32 characters; mSessionID stays whole.
        if(sessionIDDuplicate.length() > 32){
			sessionIDDuplicate = sessionIDDuplicate.substring(0,32);//Rtsp SessionID限制长度
        }

        // A new engine is created on every call, watchdog and event-256 restarts included, and the
        // caller closes the old one afterwards; this one engine serves every attempt in the loop
        // below.
        mRtspEngineIndex = mRtspEngineHandle.createRtspClientEngine(this, 0);
        LogUtil.debugLog(TAG, "mRtspEngineIndex  createRtspClientEngine" + mRtspEngineIndex);
        if(-1 == mRtspEngineIndex) {
            throw new RtspClientException("RtspClient createRtspClientEngine failed!", 340000 + mRtspEngineHandle.getLastError());
        }

        if(mAbort){
            return;
        }
        // The remote file info is read on both URL forms (its start and stop feed the request
        // times below), so the current file must carry it.
        RemoteFileInfo file = mRemotePlayBackFile.getRemoteFileInfo();
        for(int i = 1; i <= 4; ++i){
            if(mAbort){
                return;
            }
            StringBuffer url = new StringBuffer();
            // V17 form: the token is fetched on each attempt, and a failed fetch uses up an
            // attempt, rethrown only on the fourth. An empty encryption password is sent as the
            // text null. The path carries device, channel, two zero fields, start, stop, CAS
            // address and device ID; after '?' come the cut session ID, token, password, ISP type
            // and 2.
            if(mDeviceInfoEx.isSupportV17()) {
                String vtduToken = null;
                try {
                    vtduToken = mDeviceInfoEx.getVtduToken(mChannelNo);
                } catch (BaseException e) {
                    if(i > 3){
                        throw e;
                    }
                    continue;
                }
                String encryptPwd = mDeviceInfoEx.getEncryptPwd();
                if(encryptPwd == null || encryptPwd.equals("")){
                    encryptPwd = "null";
                }
                int ispType = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);
                url.append("rtsp://");
                url.append(mDeviceInfoEx.getVtmIp());
                url.append(":");
                url.append(mDeviceInfoEx.getVtmPort());
                url.append("/Cfile://");
                url.append(mDeviceInfoEx.getDeviceID());
                url.append(":");
				url.append(mChannelNo);
                url.append(":");
                url.append("0");
                url.append(":");
                url.append("0");
                url.append(":");
                url.append(converTime(mRemotePlayBackFile.getStartTime()));
                url.append(":");
				url.append(converTime(mRemotePlayBackFile.getStopTime()));
				url.append(":");
				url.append(mDeviceInfoEx.getCasIp());
				url.append(":");
				url.append(mDeviceInfoEx.getCasPort());
				url.append(":");
				url.append(mDeviceID);
				url.append("?");
				url.append(sessionIDDuplicate);
				url.append(":");
				url.append(vtduToken);
				url.append(":");
				url.append(encryptPwd);
				url.append(":");
				url.append(ispType);
				url.append(":");
				url.append(2);
            }else{
                // Older form: the recording is named by its file name and size, with the file's
                // start and stop in whole seconds, e.g. 90500 ms becomes 90.
                url.append("rtsp://");
				url.append(mDeviceInfoEx.getVtmIp());
                url.append(":");
				url.append(mDeviceInfoEx.getVtmPort());
                url.append("/Efile://");
				url.append(mDeviceInfoEx.getPpvsAddr());
                url.append(":");
				url.append(mDeviceInfoEx.getPpvsPort());
                url.append(":");
                url.append(mDeviceInfoEx.getDeviceID());
                url.append(":");
				url.append(mChannelNo);
                url.append(":");
                url.append(file.getFileName());
                url.append(":");
                url.append(file.getFileSize());
                url.append(":");
                url.append("0");
                url.append(":");
                url.append(file.getStartTime().getTimeInMillis() / 1000);
                url.append(":");
                url.append(file.getStopTime().getTimeInMillis() / 1000);
            }
			String playUrl = url.toString();
            // the part after '?' carries the session and tokens, so it is left out of the log
            int queryIndex = playUrl.indexOf('?');
            LogUtil.debugLog("debug_time", "playbackurl->"+(queryIndex >= 0 ? playUrl.substring(0, queryIndex) : playUrl));

            // The request starts at the later of the playback start and the file's start and
            // always ends at the file's stop; e.g. a 10:00–10:10 file resumed at 10:05 asks for
            // 10:05–10:10, while a 09:55 start is raised to 10:00.
            Calendar startTime = mRemotePlayBackFile.getStartTime().getTimeInMillis()
                    >file.getStartTime().getTimeInMillis() ?
                    mRemotePlayBackFile.getStartTime() : file.getStartTime();
            ABS_TIME startabs = calendarToABS(startTime);
            ABS_TIME stopabs = calendarToABS(file.getStopTime());
            LogUtil.debugLog("debug_time", "rtsp->start:"+startabs.getYear()+"-"+startabs.getMonth()+"-"+startabs.getDay()+" "+startabs.getHour()+":"+startabs.getMinute()+":"+startabs.getSecond()
            +" stop:"+stopabs.getYear()+"-"+stopabs.getMonth()+"-"+stopabs.getDay()+" "+stopabs.getHour()+":"+stopabs.getMinute()+":"+stopabs.getSecond());

            if(mAbort){
                return;
            }
            // The device's user name and password go with the request; the request time and the
            // engine's timing values are recorded whether or not it succeeds.
            boolean bRet = mRtspEngineHandle.playbackByTime(mRtspEngineIndex, playUrl, mDeviceInfoEx.getUserName(), mDeviceInfoEx.getPassword(), startabs, stopabs);
            mPlayTimeInfo.setRequestTime();
            mRtspEngineHandle.getTimes(mRtspEngineIndex,mRtspTimes);

            if(!bRet) {
            	int rtspError = 340000 + mRtspEngineHandle.getLastError();
                // 340403 and 340026 clear the cached operation code and key; 340406 and 340413
                // clear the stored VTDU tokens so the next attempt fetches a new one; 340410 just
                // retries. Each throws on the fourth attempt.
                if(rtspError == 340403
                        || rtspError == 340026) {
                    mDeviceInfoEx.setOperationCode(null);
                    mDeviceInfoEx.setEncryptKey(null);
                    if(i > 3) {
                        throw new RtspClientException("RtspClient playbackByTime failed!", rtspError, i);
                    }
                }else if(rtspError == 340406
                        || rtspError == 340413){
                    EzvizAPI.getInstance().clearVtduTokens();
                    if(i > 3) {
                        throw new RtspClientException("RtspClient playbackByTime failed!", rtspError, i);
                    }
                }else if(rtspError == 340410) {
                    LogUtil.debugLog(TAG, "RtspClient playbackByTime :" + rtspError);
                    // retried within the same attempt limit
                    if(i > 3) {
                        throw new RtspClientException("RtspClient playbackByTime failed!", rtspError, i);
                    }
                }else{
                    // Only the remaining error codes release the engine and reset the index before
                    // the final throw.
                    if(i > 3) {
                        LogUtil.debugLog(TAG, "releaseRtspClientEngineer");
                        mRtspEngineHandle.releaseRtspClientEngineer(mRtspEngineIndex);
                        LogUtil.debugLog(TAG, "releaseRtspClientEngineer" + mRtspEngineIndex);
                        mRtspEngineIndex = -1;
                        throw new RtspClientException("RtspClient playbackByTime failed!", rtspError, i);
                    }
                }
            }else{
                // Feature check time is logged; then STAT_PLAY and a new RTSP watchdog.
                long startTimeApi = System.currentTimeMillis();
                EzvizAPI.getInstance().checkFeatureCode();
                LogUtil.debugLog(TAG, "checkFeatureCode time:" + (System.currentTimeMillis()-startTimeApi));
                mPlayStat = STAT_PLAY;
                startRtspReconnTimer();
                break;
            }
        }
    }

    public long[] getRtspTimes(){
        return mRtspTimes;
    }

    /*****************************************************************
	*
	* 公共操作
	*
	*****************************************************************/
	private ABS_TIME calendarToABS(Calendar calendar) {
		// Calendar months count from 0 and are raised by one here, so January (0) becomes 1;
		// milliseconds are dropped.
		ABS_TIME absTime = new ABS_TIME();
		absTime.setYear(calendar.get(Calendar.YEAR));
		absTime.setMonth(calendar.get(Calendar.MONTH) + 1);
		absTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		absTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		absTime.setMinute(calendar.get(Calendar.MINUTE));
		absTime.setSecond(calendar.get(Calendar.SECOND));
		return absTime;
	}
	/**
     * @category 停止回放
     */
	public void stopPlay() {
        // HCNetSDK teardown: sound, then the player port, then the network playback; mIsSoundOpen
        // goes back to true so the next session asks for sound again.
        LogUtil.errorLog(TAG,  ">>>>>>>>>>>>>>>>>>>>>HCNetSDK stopPlay");
        stopSound();
        closePlayer();
	    stopPlayBack();
        mPlayStat = STAT_STOP;
        mIsSoundOpen = true;
    }
	
	public void newDeviceStopPlay(){
        // CAS teardown; the watchdog is stopped first so it cannot start a restart for the session
        // being closed.
        LogUtil.errorLog(TAG,  ">>>>>>>>>>>>>>>>>>>>>HCNetSDK newDeviceStopPlay");
        stopCASReconnTimer();
        stopSound();
        closePlayer();
        closeCasConn(mSessionHandle);
        mSessionHandle = -1;
        mPlayStat = STAT_STOP;
        mIsSoundOpen = true;
	}

    private void stopPlayBack() {
        // A failed stop is only logged; the handle is cleared either way.
        if(mNetSDKHandle != -1 && mNetSDK != null) {
            boolean isSuccess = mNetSDK.NET_DVR_StopPlayBack(mNetSDKHandle);

            if(!isSuccess) {
                LogUtil.errorLog(TAG, "NET_DVR_StopPlayBack fail:" + (330000 + mNetSDK.NET_DVR_GetLastError()));
            }
            LogUtil.debugLog(TAG, "NET_DVR_StopPlayBack OK");
            mNetSDKHandle = -1;
        }
    }
	
	/**
	 * Takes the handle as a parameter so a restart can close the old session after mSessionHandle
	 * already holds the new one; stop and destroy are both tried, and failures are only logged.
	 */
	private void closeCasConn(int sessionHandle){
		if(sessionHandle != -1 && mCASClient != null) {
        	if(!mCASClient.playbackStop(sessionHandle)) {
	        	LogUtil.errorLog(TAG, "mCASClient stop fail:" + (380000 + mCASClient.getLastError()));
	        }
        	if(!mCASClient.destroySession(sessionHandle)) {
	        	LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + (380000 + mCASClient.getLastError()));
	        }
        	LogUtil.debugLog(TAG, "mCASClient stop OK");
        }   
	}

    /**
     * @category 停止回放
     */
    public void stopPlayByRtspClient() {
        // RTSP teardown in the same order as newDeviceStopPlay: watchdog, sound, player port, then
        // the engine.
        LogUtil.errorLog(TAG, ">>>>>>>>>>>>>>>>>>>>>>>stoplayByRtspClient");
        stopRtspReconnTimer();
        stopSound();
        closePlayer();

        closeRtspConn(mRtspEngineIndex);
        mRtspEngineIndex = -1;
        mPlayStat = STAT_STOP;
        mIsSoundOpen = true;
    }

    private void closeRtspConn(int rtspEngineIndex){
        // Stops the engine's processing before releasing its index; does nothing for -1.
        if(mRtspEngineHandle != null && -1 != rtspEngineIndex) {
            LogUtil.debugLog(TAG, "stoplayByRtspClient mRtspEngineIndex=" + rtspEngineIndex);
            mRtspEngineHandle.stopRtspProc(rtspEngineIndex);

            LogUtil.debugLog(TAG, "releaseRtspClientEngineer");
            mRtspEngineHandle.releaseRtspClientEngineer(rtspEngineIndex);
            LogUtil.debugLog(TAG, "releaseRtspClientEngineer" + rtspEngineIndex);
        }
    }

    /**
     * Pauses the player port and, for HCNetSDK playback, the network stream with control command
     * 3; each is skipped when its handle is -1. Both calls run before any failure is reported, and
     * a player failure is thrown in place of a network one.
     */
    public void pauseByPisa() throws PlaySDKException, HCNetSDKException {
        boolean bPlaySuccess = true;
        boolean bNetSuccess = true;

        if(mPlayPort != -1 && null != mPlaySDK){
            bPlaySuccess = mPlaySDK.pause(mPlayPort, 1);
        }
        if(mNetSDK != null && mNetSDKHandle != -1){
            bNetSuccess = mNetSDK.NET_DVR_PlayBackControl_V40(mNetSDKHandle, 3, null, 0, null);
        }

        if(!bPlaySuccess) {
            LogUtil.errorLog(TAG, "play sdk pause fail");
            throw new PlaySDKException("play sdk pause fail", 320000 + mPlaySDK.getLastError(mPlayPort));
        }else if(!bNetSuccess) {
            LogUtil.errorLog(TAG, "net sdk PlayBackControl fail");
            throw new HCNetSDKException("net sdk PlayBackControl fail", 330000 + mNetSDK.NET_DVR_GetLastError());
        }
        mPlayStat = STAT_PAUSE;
    }

    /**
     * The player is paused first and a failure throws at once; an RTSP engine is then required
     * (340002 if none), and only if both succeed does the state become STAT_PAUSE.
     */
    public void pauseByRtspClient() throws RtspClientException, PlaySDKException {
        boolean bSuccess = true;

        if(mPlayPort != -1 && null != mPlaySDK){
            bSuccess = mPlaySDK.pause(mPlayPort, 1);
            if(!bSuccess){
                throw new PlaySDKException("play sdk pause fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
        }

        if(mRtspEngineHandle == null || -1 == mRtspEngineIndex) {
            throw new RtspClientException("mRtspEngineHandle == null or mRtspEngineIndex is invalidate", 340002);
        }

        bSuccess = bSuccess && mRtspEngineHandle.pause(mRtspEngineIndex);
        if(!bSuccess) {
            int rtspError = 340000 + mRtspEngineHandle.getLastError();
            throw new RtspClientException("RtspClient startRtspProc failed!", rtspError);
        }

        mPlayStat = STAT_PAUSE;
    }

	/**
     * @category 暂停/恢复 回放
     */
	public void resume() throws PlaySDKException, HCNetSDKException {
        // Pause mode 0 resumes the player port; for HCNetSDK playback control command 4 follows,
        // and mPlayStat is not changed here.
        boolean bSuccess = true;

        if(mPlaySDK != null && -1 != mPlayPort){
            bSuccess = mPlaySDK.pause(mPlayPort, 0);
            if(!bSuccess){
                throw new PlaySDKException("player call pause method fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
        }

        if(mNetSDK != null && mNetSDKHandle != -1){
            bSuccess = bSuccess && mNetSDK.NET_DVR_PlayBackControl_V40(mNetSDKHandle, 4, null, 0, null);
            if(!bSuccess) {
                LogUtil.errorLog(TAG, "net sdk PlayBackControl fail");
                throw new HCNetSDKException("net sdk PlayBackControl fail", 330000 + mNetSDK.NET_DVR_GetLastError());
            }
        }
    }

    /**
     * Same order as pauseByRtspClient with pause mode 0 and the engine's resume; success returns
     * the state to STAT_PLAY.
     */
    public void resumeByRtspClient() throws PlaySDKException, RtspClientException {
        boolean bSuccess = true;

        if(mPlaySDK != null && -1 != mPlayPort){
            bSuccess = mPlaySDK.pause(mPlayPort, 0);
            if(!bSuccess){
                throw new PlaySDKException("player call pause method fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
        }

        if(mRtspEngineHandle == null || -1 == mRtspEngineIndex) {
            throw new RtspClientException("mRtspEngineHandle == null or mRtspEngineIndex is invalidate", 340002);
        }

        bSuccess = bSuccess && mRtspEngineHandle.resume(mRtspEngineIndex);
        if(!bSuccess) {
            throw new RtspClientException("mRtspEngineHandle startRtspProc fail. error:", 340000 + mRtspEngineHandle.getLastError());
        }
        mPlayStat = STAT_PLAY;
    }

    public void resumeNewDevice() throws PlaySDKException, RtspClientException {
        boolean bSuccess = true;

        if(mPlaySDK != null && -1 != mPlayPort){
            bSuccess = mPlaySDK.pause(mPlayPort, 0);
            if(!bSuccess){
                throw new PlaySDKException("player call pause method fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
        }

        // A failed CAS resume is only logged, not thrown, and then mPlayStat stays as it was.
        if(mSessionHandle != -1 && mCASClient != null) {
            if(!mCASClient.playbackResume(mSessionHandle)) {
                LogUtil.errorLog(TAG, "mCASClient resume fail:" + (380000 + mCASClient.getLastError()));
            }else{
                mPlayStat = STAT_PLAY;
                LogUtil.debugLog(TAG, "mCASClient resume OK");
            }
        }
    }

	/**
     * @category 暂停/恢复 回放
     */
	public void pauseNewDevice() throws PlaySDKException, CASClientSDKException {
	    // Player first, then the CAS session; a CAS failure throws with 380000 plus its error,
	    // success sets STAT_PAUSE. Without a session the state is not changed.
	    boolean bSuccess = true;

        if(mPlaySDK != null && -1 != mPlayPort){
            bSuccess = mPlaySDK.pause(mPlayPort, 1);
            if(!bSuccess){
                throw new PlaySDKException("player call pause method fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
        }

		if(mSessionHandle != -1 && mCASClient != null) {
			boolean bRet = mCASClient.playbackPause(mSessionHandle);
			if(!bRet) {
                int casError = 380000 + mCASClient.getLastError();
	        	LogUtil.errorLog(TAG, "mCASClient pause fail:" + casError);

                throw new CASClientSDKException("mCASClient pause failed!", casError);
	        }
        	else {
				mPlayStat = STAT_PAUSE;
        		LogUtil.debugLog(TAG, "mCASClient pause OK");
        	}
		}
	}

	public int getPlayBackStatus() {
		return mPlayStat;
	}

    public boolean openSound() {
        // With the flag already true, playSound is called and its result ignored, so true is
        // returned even if it failed; with the flag false, the flag takes playSound's result. No
        // open port gives false.
        if (-1 != mPlayPort && null != mPlaySDK){
            if(mIsSoundOpen){
                mPlaySDK.playSound(mPlayPort);
            }else{
                mIsSoundOpen = mPlaySDK.playSound(mPlayPort);
            }
            return mIsSoundOpen;
        }
        return false;
    }

	public void stopSound() {
        // Does nothing without a port or when sound is already off; the flag turns false only when
        // the player reports success.
        if ( -1 != mPlayPort && null != mPlaySDK) {
        	if(mIsSoundOpen) {
        		boolean bRet = mPlaySDK.stopSound();
        		if(bRet){
        			mIsSoundOpen = false;
        		}else{
        			LogUtil.debugLog("stopSound", "error" + (320000 + mPlaySDK.getLastError(mPlayPort)));
        		}
        	}
        }
	}

    public boolean isSoundOpen(){
        LogUtil.debugLog(TAG, "isSoundOpen:" + mIsSoundOpen);
        return mIsSoundOpen;
    }
	 
	/*****************************************************************
	*
	* play sdk 操作
	*
	*****************************************************************/
    private boolean openPlayer(byte[] pDataBuffer, int dataSize){
        // Opens a new player port for a stream header: gets a port, sets any decryption key, sets
        // stream mode 1, opens the stream with the header and PLAYBUF_SIZE, installs the display
        // callback and plays on mPlaySurface. Each failure frees the port and puts mPlayPort back
        // to -1 before returning false.
        LogUtil.errorLog(TAG,   "...............................openPlayer");
        if (mPlayPort != -1){
        	LogUtil.errorLog(TAG,   "...............................mPlayPort is -1");
        	return false;
        }
        if(mPlaySDK == null) {
        	LogUtil.errorLog(TAG,   "...............................mPlaySDK is null");
        	return false;
        }
        
        mPlayPort = mPlaySDK.getPort();
        if (-1 == mPlayPort){
        	LogUtil.errorLog(TAG,   "............................... mPlaySDK.getPort() fail");
        	return false;
        }
        LogUtil.infoLog(TAG, "openPlayer port:"+mPlayPort);
        
        boolean bRet = false;
        // Cloud files pick their key the same way as checkNextCloudFileKey: device password first,
        // then cloud safe-mode password, matched by double MD5 against the file's key checksum; an
        // empty checksum sets no key.
        if(mPlayBackType == EZRemotePlayBackManager.FETCH_TYPE_CLOUD){
            String secretKey = mRemotePlayBackFile.getCloudFile().getKeyChecksum();
            if(!TextUtils.isEmpty(secretKey)){
                String deviecSecretKey = mDeviceInfoEx.getPassword();
                String cipherKey = MD5Util.getMD5String(MD5Util.getMD5String(deviecSecretKey));
                String csecretKey = mDeviceInfoEx.getCloudSafeModePasswd();
                String ciphercKey = MD5Util.getMD5String(MD5Util.getMD5String(csecretKey));
                if(TextUtils.isEmpty(deviecSecretKey)||!cipherKey.equalsIgnoreCase(secretKey)){
                    if(!TextUtils.isEmpty(csecretKey)&&ciphercKey.equalsIgnoreCase(secretKey)){
                        mSecretKey = csecretKey.getBytes();
                        // Key length is given in bits: a 6-byte password gives 48.
                        bRet = mPlaySDK.setSecretKey(mPlayPort, 1, mSecretKey, mSecretKey.length * 8);
                        if (!bRet){
                            mPlaySDK.freePort(mPlayPort);
                            mPlayPort = -1;
                            return false;
                        }
                    }else{
                        // No password matches: message 209 is posted and the port is opened
                        // without a key.
                        sendMessage(209,0,0);
                    }
                }else{
                    mSecretKey = deviecSecretKey.getBytes();
                    bRet = mPlaySDK.setSecretKey(mPlayPort, 1, mSecretKey, mSecretKey.length * 8);
                    if (!bRet){
                        mPlaySDK.freePort(mPlayPort);
                        mPlayPort = -1;
                        return false;
                    }
                }
            }
        }else{
            // Other playback uses the device's encrypt flag; when the subordinate device is also
            // encrypted its password is set after the device's, on the same port, and is the one
            // kept in mSecretKey.
            if(mDeviceInfoEx.getIsEncrypt() == 1 && null != mDeviceInfoEx.getPassword()) {
                mSecretKey = mDeviceInfoEx.getPassword().getBytes();
                bRet = mPlaySDK.setSecretKey(mPlayPort, mDeviceInfoEx.getIsEncrypt(), mSecretKey, mSecretKey.length * 8);
                if (!bRet){
                    mPlaySDK.freePort(mPlayPort);
                    mPlayPort = -1;
                    return false;
                }
            }
            if (mSubordinateDeviceInfoEx != null && mSubordinateDeviceInfoEx.getIsEncrypt() == 1
                    && null != mSubordinateDeviceInfoEx.getPassword()) {
                mSecretKey = mSubordinateDeviceInfoEx.getPassword().getBytes();
                bRet = mPlaySDK.setSecretKey(mPlayPort, mSubordinateDeviceInfoEx.getIsEncrypt(), mSecretKey, mSecretKey.length * 8);
                if (!bRet){
                    mPlaySDK.freePort(mPlayPort);
                    mPlayPort = -1;
                    return false;
                }
            }
        }

        bRet = mPlaySDK.setStreamOpenMode(mPlayPort, 1);
        if (!bRet){
        	mPlaySDK.freePort(mPlayPort);
        	mPlayPort = -1;
        	return false; 
        }

        bRet = mPlaySDK.openStream(mPlayPort, pDataBuffer, dataSize, PLAYBUF_SIZE);
        if (!bRet){
        	mPlaySDK.freePort(mPlayPort);
        	mPlayPort = -1;
        	return false;
        }

        bRet = mPlaySDK.setDisplayCB(mPlayPort, mPlayerDisplayCB);
        if (!bRet){
		    mPlaySDK.freePort(mPlayPort);
		    mPlayPort = -1;
		    return false;
        }

        // When play fails the opened stream is closed as well as the port freed; a surface set
        // later through setPlaySurface is applied to the open port.
        bRet = mPlaySDK.play(mPlayPort, mPlaySurface);
        if (!bRet){
        	mPlaySDK.closeStream(mPlayPort);
        	mPlaySDK.freePort(mPlayPort);
        	mPlayPort = -1;
        	return false;
        }
        
        return true;
    }

    private void closePlayer() {
        // Also clears the key and display flag, so the next openPlayer starts fresh and reports
        // its first frame again.
        LogUtil.errorLog(TAG,   "...............................closePlayer");
        if(mPlayPort != -1 && mPlaySDK != null) {
            mPlaySDK.closeStream(mPlayPort);
            mPlaySDK.freePort(mPlayPort);
        }
        mbDisplay = false;
        mPlayPort = -1;
        mSecretKey = null;        
    }

    /*****************************************************************
    *
    * Tool 操作
    *
    *****************************************************************/
	/**
    *
    * 转换日期类型， Calendar转NET_DVR_TIME
    * @param calendar
    * @return NET_DVR_TIME
    */
    private NET_DVR_TIME calendarToNetSDKTime(Calendar calendar) {
       // Converts Calendar's 0-based month to a 1-based month, like calendarToABS; milliseconds
       // are dropped.
       NET_DVR_TIME time = new NET_DVR_TIME();

       time.dwYear = calendar.get(Calendar.YEAR);
       time.dwMonth = calendar.get(Calendar.MONTH) + 1;
       time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
       time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
       time.dwMinute = calendar.get(Calendar.MINUTE);
       time.dwSecond = calendar.get(Calendar.SECOND);
      return time;
    }
	
	public Calendar getOSDTime(){
        // Returns null without an open port or when the player gives no system time; otherwise the
        // shared mOSDTime, updated in place.
        if(mPlaySDK == null || mPlayPort < 0){
        	return null;
        }
        
        Player.MPSystemTime mMPSystemTime = new Player.MPSystemTime();
        boolean bSuccess = mPlaySDK.getSystemTime(mPlayPort, mMPSystemTime);
        if(!bSuccess) {
        	return null;
        }

        // The player's month is 1-based and Calendar's is 0-based, hence month - 1.
        mOSDTime.set(mMPSystemTime.year, mMPSystemTime.month - 1, mMPSystemTime.day, mMPSystemTime.hour, mMPSystemTime.min, mMPSystemTime.sec);

        return mOSDTime;
	}
	
	public Player.MPSystemTime getCurrentPlayTime() {
		// Fills and returns the same MPSystemTime object on every call, so callers should copy any
		// values they keep.
		mPlaySDK.getSystemTime(mPlayPort, mPlayBackSystemTime);
		return mPlayBackSystemTime;
	}

	/**
     * 抓取图片 本地调用
     * @param path
     * @return
     */
	public boolean capturePictrue(File path){
		// Returns false without an open port or when getJPEG fails; the buffer is width * height *
		// 3 / 2 bytes, e.g. 1280 × 720 gives 1,382,400.
		if(-1 == mPlayPort) {
			return false;
		}

		Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        mPlaySDK.getPictureSize(mPlayPort, width, height);

        Player.MPInteger jpegSize = new Player.MPInteger();
        int bufSize = width.value * height.value * 3 / 2;
        byte[] jpeg = new byte[bufSize];
        boolean bSuccess = mPlaySDK.getJPEG(mPlayPort, jpeg, bufSize, jpegSize);
        if(bSuccess) {
    		FileOutputStream fos = null;
    		try {
    			fos = new FileOutputStream(path);
    			fos.write(jpeg, 0, bufSize);
    			fos.flush();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    			return false;
    		} catch (IOException e) {
    			e.printStackTrace();
    			return false;
    		}finally {
    			if(fos != null) {
    				try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    			}
    		}
        }else {
            return false;
        }
		
		return true;
	}
	
	public void setPlaySurface(SurfaceHolder playSurface){
		if(-1 != mPlayPort && null != mPlaySDK){
			mPlaySDK.setVideoWindow(mPlayPort, 0, playSurface);
		}
		mPlaySurface = playSurface;
	}

    public SurfaceHolder getPlaySurface(){
        return mPlaySurface;
    }

    public long getStreamFlow() {
        return mStreamFlow;
    }

    public void resetStreamFlow() {
        mStreamFlow = 0L;
    }
	
	public void startRecord(String localRecordPath,String pictureCapturePath,Resources resource,int soundID) throws InnerException,
			HCNetSDKException, PlaySDKException {
		// Refuses a second start while recording. A still picture is taken first with a null path,
		// then the flag and path are set; the recording file itself is created by saveRecord on
		// the next packet, from the saved header.
		if (mIsRecord == 1) {
			throw new InnerException("is recording");
		}
		capturePictrue(null, pictureCapturePath,resource,soundID);
		mIsRecord = 1;
        this.mRecordFilePath = localRecordPath;
	}
	
	public void capturePictrue(String path, String pictureCapturePath,Resources resource,int soundID) throws InnerException, PlaySDKException {
		// Needs an open port; the JPEG buffer is sized as in the File variant, and an
		// OutOfMemoryError is turned into an InnerException.
		if (-1 == mPlayPort) {
			throw new InnerException("play port == -1");
		}
		 Player.MPInteger width = new Player.MPInteger();
	        Player.MPInteger height = new Player.MPInteger();
	        boolean bRet = mPlaySDK.getPictureSize(mPlayPort, width, height);
	        if(!bRet) {
	        	 throw new PlaySDKException("play sdk get pic size fail, error code:",  320000 + mPlaySDK.getLastError(mPlayPort));
	        }

	        Player.MPInteger jpegSize = new Player.MPInteger();
	        LogUtil.debugLog("picsize", "width:" + width.value);
	        LogUtil.debugLog("picsize", "height" + height.value);
	        int bufSize = width.value * height.value * 3 / 2;
	        byte[] jpeg;
	        try {
	        	jpeg = new byte[bufSize];
	        } catch (OutOfMemoryError e) {
	        	throw new InnerException("OutOfMemoryError ");
	        }
			bRet = mPlaySDK.getJPEG(mPlayPort, jpeg, bufSize, jpegSize);
			LogUtil.debugLog("capturePictrue", "bufSize=" + bufSize);
			LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);
	       if(!bRet) {
	        	 throw new PlaySDKException("play sdk get jpeg fail, error code:",  320000 + mPlaySDK.getLastError(mPlayPort));
	        }
	       Utils.saveCapturePictrue(path,pictureCapturePath,jpeg,jpegSize.value,width.value,height.value,resource,soundID);
	}

    public byte[] capturePictrue() throws InnerException, PlaySDKException {
        // The whole bufSize array is returned; the JPEG length that getJPEG reports is only
        // logged.
        if (-1 == mPlayPort) {
            throw new InnerException("play port == -1");
        }
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        boolean bRet = mPlaySDK.getPictureSize(mPlayPort, width, height);
        if(!bRet) {
            throw new PlaySDKException("play sdk get pic size fail, error code:",  320000 + mPlaySDK.getLastError(mPlayPort));
        }

        Player.MPInteger jpegSize = new Player.MPInteger();
        LogUtil.debugLog("picsize", "width:" + width.value);
        LogUtil.debugLog("picsize", "height" + height.value);
        int bufSize = width.value * height.value * 3 / 2;
        byte[] jpeg;
        try {
            jpeg = new byte[bufSize];
        } catch (OutOfMemoryError e) {
            throw new InnerException("OutOfMemoryError ");
        }
        bRet = mPlaySDK.getJPEG(mPlayPort, jpeg, bufSize, jpegSize);
        LogUtil.debugLog("capturePictrue", "bufSize=" + bufSize);
        LogUtil.debugLog("capturePictrue", "JPEGSize=" + jpegSize.value);
        if(!bRet) {
            throw new PlaySDKException("play sdk get jpeg fail, error code:",  320000 + mPlaySDK.getLastError(mPlayPort));
        }
         return jpeg;
    }

	/**
	 * @category 录像本地录像
	 */
	public void stopRecord() {
        // Does nothing when not recording; otherwise clears the flag first so saveRecord stops
        // feeding the converter, then closes the file.
        LogUtil.debugLog(TAG, "play back stopRecord");
		if (mIsRecord == 0) {
			return;
		}
		mIsRecord = 0;
		stopSave();
	}

    /**
     * @category 开始本地录像
     * @param pDataBuffer
     * @param iDataSize
     * */
    public boolean startSave(byte[] pDataBuffer,int iDataSize) {
        // With no converter it creates one from the given header with mode 5, sets the key, and
        // starts writing to mRecordFilePath; with one open it only passes the data on. Each setup
        // failure releases the converter and puts the handle back to -1.
        if (-1 == mTransHandle) {
            mTransHandle = mStreamConvert.Create(pDataBuffer,iDataSize, 5);
            if (-1 == mTransHandle) {
                LogUtil.debugLog(TAG, "StreamConvert Create failed!");
                return false;
            }

            //转换库加密问题
            if(mPlayBackType == EZRemotePlayBackManager.FETCH_TYPE_CLOUD){
                // Key choice mirrors openPlayer, so the recorder gets the same key as the player;
                // an unmatched checksum posts 209 and records without a key.
                String secretKey = mRemotePlayBackFile.getCloudFile().getKeyChecksum();
                if(!TextUtils.isEmpty(secretKey)){
                    String deviecSecretKey = mDeviceInfoEx.getPassword();
                    String cipherKey = MD5Util.getMD5String(MD5Util.getMD5String(deviecSecretKey));

                    String csecretKey = mDeviceInfoEx.getCloudSafeModePasswd();
                    String ciphercKey = MD5Util.getMD5String(MD5Util.getMD5String(csecretKey));
                    if(TextUtils.isEmpty(deviecSecretKey)||!cipherKey.equalsIgnoreCase(secretKey)){
                        if(!TextUtils.isEmpty(csecretKey)&&ciphercKey.equalsIgnoreCase(secretKey)){
                            byte[] sk = csecretKey.getBytes();
                            boolean rs = mStreamConvert.SetSecretKey(mTransHandle, 1, sk, sk.length * 8);
                            if (!rs) {
                                if(!mStreamConvert.Release(mTransHandle)) {
                                    LogUtil.debugLog(TAG, "StreamConvert Release fail");
                                }
                                mTransHandle = -1;
                                return false;
                            }
                        }else{
                            sendMessage(209,0,0);
                        }
                    }else{
                        byte[] sk = deviecSecretKey.getBytes();
                        boolean rs = mStreamConvert.SetSecretKey(mTransHandle, 1, sk, sk.length * 8);
                        if (!rs) {
                            if(!mStreamConvert.Release(mTransHandle)) {
                                LogUtil.debugLog(TAG, "StreamConvert Release fail");
                            }
                            mTransHandle = -1;
                            return false;
                        }
                    }
                }
            }else{
                if(mDeviceInfoEx.getIsEncrypt() == 1 && null != mDeviceInfoEx.getPassword()) {
                    byte[] sk = mDeviceInfoEx.getPassword().getBytes();
                    boolean rs = mStreamConvert.SetSecretKey(mTransHandle, mDeviceInfoEx.getIsEncrypt(), sk, sk.length * 8);
                    if (!rs) {
                        if (!mStreamConvert.Release(mTransHandle)) {
                            LogUtil.debugLog(TAG, "StreamConvert Release fail");
                        }
                        mTransHandle = -1;
                        return false;
                    }
                }
                if (mSubordinateDeviceInfoEx != null && mSubordinateDeviceInfoEx.getIsEncrypt() == 1
                        && null != mSubordinateDeviceInfoEx.getPassword()) {
                    byte[] sk = mSubordinateDeviceInfoEx.getPassword().getBytes();
                    boolean rs = mStreamConvert.SetSecretKey(mTransHandle, mSubordinateDeviceInfoEx.getIsEncrypt(), sk, sk.length * 8);
                    if (!rs) {
                        if (!mStreamConvert.Release(mTransHandle)) {
                            LogUtil.debugLog(TAG, "msubordinateDeviceInfoEx StreamConvert Release fail");
                        }
                        mTransHandle = -1;
                        return false;
                    }
                }
            }

            boolean bSuccess = mStreamConvert.Start(mTransHandle, null, mRecordFilePath);
            if (false == bSuccess) {
                if (!mStreamConvert.Release(mTransHandle)) {
                    LogUtil.debugLog(TAG, "StreamConvert Release fail");
                }
                mTransHandle = -1;
                LogUtil.debugLog(TAG, "StreamConvert start failed");
                return false;
            }
            return true;
        } else {
            return inputData(pDataBuffer,iDataSize);
        }
    }

    /**
     * Without an open converter the data is skipped and true is still returned.
     */
    private boolean inputData(byte[] pDataBuffer,int iDataSize){
        if (mTransHandle >= 0) {
            boolean bSuccess = mStreamConvert.InputData(mTransHandle, 0,pDataBuffer, iDataSize);
            if (false == bSuccess) {
                return false;
            }
        }
        return true;
    }

	private void saveRecord(byte[] pDataBuffer,int iDataSize){
        // The first packet after recording starts only creates the file from the saved header and
        // is not itself fed; later packets are. Any failure posts message 213 and recording stays
        // on.
        if(mIsRecord != 1){
            return;
        }
        if (-1 == mTransHandle) {
            LogUtil.debugLog(TAG,  "startSave");
            if (false == startSave(mHikHeader, mHeaderLen)) {
                sendMessage(213, 0, 0);
            }
        }else{
            if (false == startSave(pDataBuffer, iDataSize)) {
                sendMessage(213, 0, 0);
            }
        }
	}

    /**
     * @category 结束录像
     * */
    private boolean stopSave()
    {
        // A failed stop is tried once more after 100 ms and that second result is ignored; the
        // converter is released and the handle reset either way, and the method always returns
        // true.
        if (mTransHandle >= 0) {
            if(!mStreamConvert.Stop(mTransHandle)){
                LogUtil.debugLog(TAG, "StreamConvert Stop fail");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mStreamConvert.Stop(mTransHandle);
            }
            if(!mStreamConvert.Release(mTransHandle))
            {
                LogUtil.debugLog(TAG, "StreamConvert Release fail");
            }
            mTransHandle = -1;
        }
        return true;
    }

	private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB = new PlayerCallBack.PlayerDisplayCB(){
		@Override
		public void onDisplay(int _nPort, byte[] _byData, int _nLen, int _nWidth,
                              int _nHeight, int _nTimestamp, int _nType, int _nReserved) {
            // The first frame of each port records decode and total times, posts 205 with width
            // and height, and copies the playback type to the device info. Later frames post 207
            // when height/width changes, e.g. from 1080/1920 = 0.5625 to 960/1280 = 0.75. mRatio
            // starts at 0 and closePlayer does not reset it, so the first later frame after the
            // initial one posts 207.
            if(!mbDisplay){
                mPlayTimeInfo.setDecodeTime();
                mPlayTimeInfo.setTotalTime();
                sendMessage(205,_nWidth,_nHeight);
                mbDisplay = true;
                if(mDeviceInfoEx != null) {
                    mDeviceInfoEx.setPlayBackType(mPlayBackType);
                }
            }else{
                float f = ((float)_nHeight/_nWidth);
                if(Math.abs(f-mRatio)>0.0000001){
                    mRatio = f;
                    sendMessage(207,_nWidth,_nHeight);
                }
            }
        }
	};
    
    private EZPlaybackDataConsumer mDataConsumer = null;
    public void setBackDataConsumer(EZPlaybackDataConsumer consumer){
    	mDataConsumer = consumer;
    }

    public void setDisplayRegion(boolean full, CustomRect original,
                                 CustomRect current) throws PlaySDKException, InnerException {
        // Requires an open port and STAT_PLAY or STAT_PAUSE. For a non-full view the region is
        // first cleared with a null rectangle; both cases then compute and apply the zoomed
        // region.
        if (-1 == mPlayPort) {
            throw new InnerException("play port == -1");
        }

        if (STAT_PLAY != mPlayStat && STAT_PAUSE != mPlayStat) {
            throw new InnerException("mPlayStat = " + mPlayStat);
        }
        if (!full && !mPlaySDK.setDisplayRegion(mPlayPort, 0, null, mPlaySurface, 1)) {
            throw new PlaySDKException("play sdk get jpeg fail, error code:",320000 + mPlaySDK.getLastError(mPlayPort));
        }

        if(original==null||current==null){
            throw new InnerException("original/current is null");
        }

        Player.MPInteger mpWidthInt = new Player.MPInteger();
        Player.MPInteger mpHeightInt = new Player.MPInteger();
        if (!mPlaySDK.getPictureSize(mPlayPort, mpWidthInt, mpHeightInt)) {
            throw new PlaySDKException("play sdk get jpeg fail, error code:",320000 + mPlaySDK.getLastError(mPlayPort));
        }
        // The picture rectangle is scaled by original width / current width and offset by the
        // view's shift in picture pixels. E.g. original 1080 wide, current 2160 wide at left -540,
        // picture 1920 × 1080: d = 0.5, size 960 × 540, left = 1920 × 540 / 2160 = 480, so the
        // right edge is 1440.
        double d = original.getWidth()* 1.0 / current.getWidth();
        float dra = (float) d * mpWidthInt.value;
        float drb = (float) d * mpHeightInt.value;

        float startLeft = (float) ((mpWidthInt.value * Math.abs(current
                .getLeft() - original.getLeft())) * 1.0 / current.getWidth());
        float startTop = (float) ((mpHeightInt.value * Math.abs(current
                .getTop() - original.getTop())) * 1.0 / current.getHeight());

        Player.MPRect srcRect = new Player.MPRect();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = mpWidthInt.value;
        srcRect.bottom = mpHeightInt.value;

        Player.MPRect destRect = new Player.MPRect();
        destRect.left = (int) startLeft;
        destRect.top = (int) startTop;
        destRect.right = (int) (startLeft + dra);
        destRect.bottom = (int) (startTop + drb);

        CustomRect.judgeRect(srcRect, destRect);

        if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, destRect, mPlaySurface,
                1)) {
            throw new PlaySDKException("play sdk get jpeg fail, error code:",320000 + mPlaySDK.getLastError(mPlayPort));
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    private void sendMessage(int what, int arg1, int arg2) {
        // Without a handler every status message is dropped.
        if (mHandler == null)
            return;
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mHandler.sendMessage(msg);
    }
}
