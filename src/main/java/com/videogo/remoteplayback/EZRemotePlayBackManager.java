/*
 * Manages remote playback of one camera's recordings, either on the device or in cloud storage. It
 * picks a fetch type (device login through NetSDK, RTSP, direct CAS, UPnP or cloud) and starts it
 * on a single EZRemotePlayBack object. The fetch type stored on that object then decides how later
 * pause and resume calls are routed. startPlay and newStartPlay both look up the camera's
 * DeviceInfoEx and may swap in an online "belong" device; stopAllPlay, pausePlay and resumePlay
 * reuse that shared mDeviceInfoEx. Capture and record pre-create dated files named from the
 * current time, camera ID and device ID, delete them if the SDK call fails, and start a media scan
 * when it succeeds. setStreamFlow adds the session's traffic to the daily, monthly and total
 * counters in LocalInfo.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.openapi.EZPlaybackDataConsumer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**远程回放管理类
 * 
 * 负责选择取流方式并控制设备录像及云存储的回放
 */
public class EZRemotePlayBackManager {
	
	private static final String TAG = "EZRemotePlayBackManager";
	
	/** 直连方式取流 */
	public static final int FETCH_TYPE_CAS = 1;
	/** 间连方式取流 */
	public static final int FETCH_TYPE_PISA = 2;
	/** RTSP 方式取流 */
	public static final int FETCH_TYPE_RTSP = 3;
	/** UPNP 方式取流 */
	public static final int FETCH_TYPE_UPNP = 4;
	/**  云存储取流*/
	public static final int FETCH_TYPE_CLOUD = 5;
	/**  hcnetSDK取流*/
	public static final int FETCH_TYPE_NETSDK = 6;
	
	/**
	 * 远程文件回放类
	 */
	private EZRemotePlayBack playBack = null;
	/**
	 * 远程录像文件查询类
	 */
	private RemoteFileSearch remoteFileSearch = null;
	/**
	 * 设备信息扩展
	 */
	private CameraInfoEx mCameraInfoEx = null;
	/**
	 * 扩展设备信息
	 */
	private DeviceInfoEx mDeviceInfoEx = null;
	/**
	 * 上下文对象
	 */
	private Context mContext = null;
	// 中断查询
	protected boolean mAbort = false;
	/**云回放当前状态**/
	protected EZRemotePlayBackHelper.PlayState mCurrentState = EZRemotePlayBackHelper.PlayState.STOP_STAGE;
	/** 消息集合 **/
	private Handler mHandler = null;
	// 回放
	private RemotePlayBackFile mRemotePlayBackFile = null;
	// 开始调用startPlay的时间戳
	private long startFetchStamp;
	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public EZRemotePlayBackManager(Context context) {
		
		// The context is kept for connection-type checks and media scans.
		mContext = context;
		// The playback object is created once here and never reassigned in this class. Several
		// methods, such as resetStreamFlow, stopRecord and setDisplayRegion, call it without a
		// null check.
		playBack = new EZRemotePlayBack();
	}
	/**
	 * 设置设备信息扩展
	 * @param cameraInfoEx 扩展设备信息
	 */
    public void setCameraInoEx(CameraInfoEx cameraInfoEx) {
    	// Must be set before startPlay, newStartPlay, capturePicture or startRecord, because they
    	// read the device ID, channel and camera ID from it without a null check.
    	mCameraInfoEx = cameraInfoEx;
    }
    /**
     * 获取设备信息扩展
     * @return 扩展设备信息
     */
    public CameraInfoEx getCameraInfoEx(){
        return mCameraInfoEx;
    }
    /**
     * 设置回放文件
     * @param remotePlayBackFile 回放文件
     */
    public void setRemotePlayBackFile(RemotePlayBackFile remotePlayBackFile) {
    	// A null file is still stored. startPlay and newStartPlay call getRemoteFileInfo on it, so
    	// a file must be set before either of them runs.
    	if(remotePlayBackFile != null){
    		LogUtil.debugLog(TAG, "setRemotePlayBackFile: startTime = "+remotePlayBackFile.getStartTime());
    		LogUtil.debugLog(TAG, "setRemotePlayBackFile: stopTime" + remotePlayBackFile.getStopTime());
    	}
    	this.mRemotePlayBackFile = remotePlayBackFile;
    }
    /**
     * 获取回放文件
     * @return 回放文件
     */
    public RemotePlayBackFile getRemotePlayBackFile(){
        return this.mRemotePlayBackFile;
    }
    /**
     * 设置远程录像文件查询类
     * 
     * @param remoteFileSearch 远程录像文件查询类
     */
    public void setRemoteFileSearch(RemoteFileSearch remoteFileSearch) {
    	this.remoteFileSearch = remoteFileSearch;
    }
    /**
     * 获取远程录像文件列表
     * @return 录像文件列表 
     */
    public List<RemoteFileInfo> getRemoteFileInfoList(){
        // Returns null rather than an empty list when no search object has been set, so callers
        // must check for null.
        if (remoteFileSearch != null) {
            return remoteFileSearch.getFileList();
        } else {
        	return null;
        }
    }
    /**
     * 获取远程回放对象
     * 
     * @return 远程回放对象
     */
    public EZRemotePlayBack getPlayBack(){
        return playBack;
    }
    /**
     * 设置handler集合
     * 
     * @param handler 消息集合
     */
	public void setHandler(Handler handler){
		mHandler = handler;
		// The same handler is passed on to the playback object, so its messages reach the caller's
		// handler.
		playBack.setHandler(mHandler);
	}
	/**
	 * 获取handler集合
	 * @return 消息集合
	 */
	public Handler getHandler(){
		return mHandler;
	}
	/**
	 * 获取云回放状态
	 * @return 现在playStae
	 */
    public EZRemotePlayBackHelper.PlayState getCurrentState() {
        return mCurrentState;
    }
    /**
     * 设置当前状态
     * @param currentState 当前回放状态
     */
    public void setCurrentState(EZRemotePlayBackHelper.PlayState currentState) {
        mCurrentState = currentState;
    }
    /**
     * 是否已经中断操作
     * @return true:中断；false:未中断
     */
    public boolean isAbort() {
        return mAbort;
    }
    /**
     * 设置已经中断操作
     */
    public void setAbort() {
        // The flag is set but never cleared in this class, so isAbort stays true for the rest of
        // this manager's life. The abort is also passed on to the file search, when there is one,
        // and to the playback object.
        mAbort = true;
        if (remoteFileSearch != null) {
            remoteFileSearch.setAbort();
        }
        playBack.setAbort();
    }
    
    /**
     * 开始回放
     * @param remoteFiles 录像文件列表
     * @param cloudFiles 云文件列表
     */
    public void startPlay(List<RemoteFileInfo> remoteFiles,final List<CloudFileEx> cloudFiles) throws HCNetSDKException, InnerException, RtspClientException, CASClientSDKException, PlaySDKException, BaseException {
        //记录开始取流时间
        startFetchStamp = System.currentTimeMillis();
        // Only the type fields of mCameraInfoEx and mRemotePlayBackFile are dereferenced unchecked
        // below, so both must already be set.
        if (playBack == null) {
            throw new InnerException("play back obj equals null");
        }

        String deviceID = null;
        int channelNo = 0;
        deviceID = mCameraInfoEx.getDeviceID();
        channelNo = mCameraInfoEx.getChannelNo();

        // The device record is looked up in the global DeviceManager by the camera's device ID. If
        // no record is found, start fails with InnerException.
        mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceID);
        if (mDeviceInfoEx == null) {
            throw new InnerException("mDeviceInfoEx equals null");
        }
        // The serial is taken before a possible swap to the belong device, so the RTSP path still
        // gets the camera's own device serial.
        String deviceSerial = mDeviceInfoEx.getDeviceID();
        boolean according2BelongDevice = false;
        DeviceInfoEx deviceInfoBelongTo = null;
        // Redirect applies only to device recordings (remote file info present) on a device whose
        // belong state is 1 and whose belong serial is not blank. It also requires that device to
        // be known and online; otherwise the camera's own device is used.
        if(mRemotePlayBackFile.getRemoteFileInfo()!=null&&mDeviceInfoEx.getBelongState()==1&& !Utils.isBlankExt(mDeviceInfoEx.getBelongSerial())){
            DeviceInfoEx belongDevice = DeviceManager.getInstance().getDeviceInfoExById(mDeviceInfoEx.getBelongSerial());
            if(belongDevice!=null&&belongDevice.isOnline()){
                according2BelongDevice = true;
                deviceInfoBelongTo = mDeviceInfoEx;
                mDeviceInfoEx = belongDevice;
                // After the redirect the parent device handles the stream, and the original device
                // is kept in deviceInfoBelongTo. The channel becomes the child's belong number,
                // and the NetSDK calls below add 32 to it: belong number 2 is sent as channel 34.
                channelNo = deviceInfoBelongTo.getBelongNo();
            }
        }
        // Shared cameras always use RTSP. Otherwise the type left on the playback object by an
        // earlier start is reused, and 0 means no type has been set yet.
        int	playBackType = mCameraInfoEx.isSharedCamera() ? FETCH_TYPE_RTSP : playBack
                .getPlayBackType();

        // 强制指定走RTSP方式
        int forceType = mCameraInfoEx.getForceStreamType();
        // A force stream type of 1004 switches to RTSP unless the connection detector reports type
        // 3.
        if (forceType == 1004
                && ConnectionDetector.getConnectionType(mContext) != 3) {
            playBackType = FETCH_TYPE_RTSP;
        }

        // 未指定取流方式时，能登录设备就走HCNetSDK，否则走RTSP
        if (playBackType == 0){
            // -1 is the "no login" sentinel, and it decides between NetSDK and RTSP below.
            long mDeviceLoginID = -1;
            try {
                // A failed login is swallowed and turned into -1, so the automatic path falls back
                // to RTSP instead of throwing.
                mDeviceLoginID = mDeviceInfoEx.getLoginID(true);
            } catch (HCNetSDKException e) {
                e.printStackTrace();
                mDeviceLoginID = -1;
            }

            //判断是否upnp方式
            if(mDeviceInfoEx.getInUpnp()==1&&mDeviceLoginID!=-1){
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                LogUtil.debugLog(TAG, "oldStartPlay FETCH_TYPE_NETSDK");
                playBack.startPlay(mRemotePlayBackFile, (int) mDeviceLoginID, according2BelongDevice? channelNo+32: channelNo, mDeviceInfoEx, deviceInfoBelongTo);
                // The type is stored only after startPlay returns. If starting throws, the stored
                // type stays 0 and the next call chooses again.
                playBack.setPlayBackType(FETCH_TYPE_NETSDK);
            }else if(mDeviceLoginID!=-1){
	        	LogUtil.debugLog(TAG, "By PSIA get stream...");
	        	LogUtil.debugLog(TAG, "oldStartPlay FETCH_TYPE_NETSDK");
		        playBack.startPlay(mRemotePlayBackFile, (int) mDeviceLoginID, according2BelongDevice? channelNo+32: channelNo, mDeviceInfoEx, deviceInfoBelongTo);
		        playBack.setPlayBackType(FETCH_TYPE_NETSDK);
            }else {
                LogUtil.debugLog(TAG, "By RTSP get stream...fff");
                LogUtil.debugLog(TAG, "oldStartPlay FETCH_TYPE_RTSP");
                // The RTSP client gets the (possibly redirected) device, the unshifted channel,
                // both file lists and the original serial.
                playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo, remoteFiles,cloudFiles,deviceSerial);
                playBack.setPlayBackType(FETCH_TYPE_RTSP);
            }
            LogUtil.infoLog(TAG, "startplay: setPlayBackReget: " + false);
        } else if(playBackType == FETCH_TYPE_NETSDK){
        	// Unlike the automatic path, a login failure here is not caught and propagates to the
        	// caller.
        	long mDeviceLoginID = mDeviceInfoEx.getLoginID(true);
        	LogUtil.debugLog(TAG, "By PSIA get stream...");
        	LogUtil.debugLog(TAG, "oldStartPlay FETCH_TYPE_NETSDK");
	        playBack.startPlay(mRemotePlayBackFile, (int) mDeviceLoginID, according2BelongDevice? channelNo+32: channelNo, mDeviceInfoEx, deviceInfoBelongTo);
	        playBack.setPlayBackType(FETCH_TYPE_NETSDK);
        }else if(playBackType == FETCH_TYPE_RTSP){
            LogUtil.debugLog(TAG, "By RTSP get stream..ccc.");
            LogUtil.debugLog(TAG, "oldStartPlay FETCH_TYPE_RTSP");
            playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo, remoteFiles, cloudFiles, deviceSerial);
            playBack.setPlayBackType(FETCH_TYPE_RTSP);
        }
    }


    /**
     * 开始回放[新方法]
     * @param remoteFiles 录像文件列表
     * @param cloudFiles 云文件列表
     */
    public void newStartPlay(List<RemoteFileInfo> remoteFiles,List<CloudFileEx> cloudFiles) throws HCNetSDKException, InnerException, RtspClientException, CASClientSDKException, PlaySDKException, BaseException {
        // Unlike startPlay, this does not update startFetchStamp, so getStartFetchStamp keeps the
        // value of the last startPlay call (0 if there was none).
        if (playBack == null) {
            throw new InnerException("play back obj equals null .this:"+this);
        }
        String deviceID = null;
        int channelNo = 0;
        deviceID = mCameraInfoEx.getDeviceID();
        channelNo = mCameraInfoEx.getChannelNo();
        mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceID);
        if (mDeviceInfoEx == null) {
            throw new InnerException("mDeviceInfoEx equals null .this:"+this);
        }
        String deviceSerial = mDeviceInfoEx.getDeviceID();
        DeviceInfoEx deviceInfoBelongTo = null;
        // Same belong-device redirect as startPlay, but the channel passed on here is the belong
        // number without the +32 offset.
        if(mRemotePlayBackFile.getRemoteFileInfo()!=null&&mDeviceInfoEx.getBelongState()==1&& !Utils.isBlankExt(mDeviceInfoEx.getBelongSerial())){
            DeviceInfoEx belongDevice = DeviceManager.getInstance().getDeviceInfoExById(mDeviceInfoEx.getBelongSerial());
            if(belongDevice!=null&&belongDevice.isOnline()){
                deviceInfoBelongTo = mDeviceInfoEx;
                mDeviceInfoEx = belongDevice;
                channelNo = deviceInfoBelongTo.getBelongNo();
                LogUtil.debugLog(TAG, "newStartPlay is N1orR1 .this:"+ this);
            }
        }

        // The fetch type is chosen after the redirect, so the LAN and UPnP flags are read from the
        // belong device when one was swapped in.
        int	playBackType = chooseFetchType(mRemotePlayBackFile.getCloudFile() != null);
		LogUtil.infoLog(TAG, "newStartPlay: setPlayBackReget: " + false + ": + playBackType:" + playBackType);
		switch (playBackType) {
		case FETCH_TYPE_CAS:
			LogUtil.debugLog(TAG, "newStartPlay FETCH_TYPE_CAS .this:"+ this);
			// The type is stored before starting. If newDeviceStartPlay throws, CAS stays stored
			// and chooseFetchType returns it again next time.
			playBack.setPlayBackType(FETCH_TYPE_CAS);
			playBack.newDeviceStartPlay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo);
			break;
		case FETCH_TYPE_UPNP:
			// Only CASClientSDKException triggers the RTSP fallback; any other exception
			// propagates with UPnP left as the stored type.
			try{
				LogUtil.debugLog(TAG, "newStartPlay FETCH_TYPE_UPNP .this:"+ this);
				playBack.setPlayBackType(FETCH_TYPE_UPNP);
				playBack.newDeviceStartPlay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo);
				break;
			} catch(CASClientSDKException cex){
				// The partly started device session is stopped first, so the RTSP start below does
				// not run alongside it.
				playBack.newDeviceStopPlay();
				LogUtil.debugLog(TAG, "newStartPlay FETCH_TYPE_RTSP .this:"+ this);
				playBack.setPlayBackType(FETCH_TYPE_RTSP);
				playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo, remoteFiles,cloudFiles,deviceSerial);
				break;
			}
		case FETCH_TYPE_RTSP:
			LogUtil.debugLog(TAG, "newStartPlay FETCH_TYPE_RTSP .this:"+ this);
			playBack.setPlayBackType(FETCH_TYPE_RTSP);
			playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, deviceInfoBelongTo, remoteFiles,cloudFiles,deviceSerial);
			break;
        // Cloud playback gets both file lists; the belong device is not passed here.
        case FETCH_TYPE_CLOUD:
            LogUtil.debugLog(TAG, "newStartPlay FETCH_TYPE_CLOUD .this:" + this);
            playBack.setPlayBackType(FETCH_TYPE_CLOUD);
            playBack.playCloudReplay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, cloudFiles, remoteFiles);
            break;
		// Reached when the stored type is one chooseFetchType passes through unchanged, such as
		// NETSDK set by startPlay; nothing is started then.
		default:
			break;
		}
	}
    /**
     * 判断取流方式
     * @param hasCloudFile 是否为云存储文件
     * @return 当前取流方式
     */
    private int chooseFetchType(boolean hasCloudFile){
        // Checks run in a fixed order: cloud file, then stored type, shared camera, forced RTSP,
        // LAN, UPnP, and RTSP as the default. A cloud file always wins, and a stored cloud type is
        // ignored so that moving from a cloud file to a device file chooses again. Example: a
        // non-shared LAN device with no stored type gets CAS, and later device-file starts keep
        // CAS from the stored type even if the LAN flag changes.
        if(hasCloudFile){
            return FETCH_TYPE_CLOUD;
        }else
        //2.判断是否为倒换播放
        {
            // Any non-zero stored type other than cloud is returned as is, so a type chosen once
            // sticks for later device-file playback.
            int currentPlayBackType = playBack.getPlayBackType();
            if(currentPlayBackType!=0&&currentPlayBackType!=FETCH_TYPE_CLOUD){
                return currentPlayBackType;
            }
        }
        //3.判断是否的共享的camera
        if (mCameraInfoEx.isSharedCamera()) {
            return FETCH_TYPE_RTSP;
        }

        // 强制指定走RTSP方式
        int forceType = mCameraInfoEx.getForceStreamType();
        if (forceType == 1004
                && ConnectionDetector.getConnectionType(mContext) != 3) {
            return FETCH_TYPE_RTSP;
        }
        //4.判断是否是局域网设备
        boolean isLan = mDeviceInfoEx.getInLan() == 1;
        // LAN is checked before UPnP, so a device flagged for both gets CAS.
        if (isLan) {
            return FETCH_TYPE_CAS;
        }
        //5.判断是否UPNP方式
        if (mDeviceInfoEx.getInUpnp() == 1) {
            return FETCH_TYPE_UPNP;
        }
        return FETCH_TYPE_RTSP;
    }
    /**
     * 停止所有回放并登出设备
     */
    public void stopAllPlay(){
    	// All three stop calls run whatever the current fetch type is, so this method does not
    	// need to know how playback was started.
    	LogUtil.i(TAG, "enter stopAllPlay");
        if(playBack != null){
        	LogUtil.i(TAG, "stopAllPlay, call mPlayBack.stopPlay newDeviceStopPlay stopPlayByRtspClient");
            playBack.stopPlay();
            playBack.newDeviceStopPlay();
            playBack.stopPlayByRtspClient();
        }
        if (mDeviceInfoEx != null) {
            // Logs out the device last resolved by a start, which is the belong device when a
            // redirect happened.
            mDeviceInfoEx.logout();
        }
    }
    /**
     * 暂停回放
     * 
     * @throws InnerException 内部异常
     * @throws HCNetSDKException 硬件异常
     * @throws PlaySDKException 播放库异常
     * @throws RtspClientException RTSP异常
     * @throws CASClientSDKException CAS异常
     */
    public void pausePlay() throws InnerException, HCNetSDKException, PlaySDKException, RtspClientException, CASClientSDKException{
        // Returns quietly before any start has resolved a device.
        if((playBack==null)||(mDeviceInfoEx==null)){
            return;
        }
        // Pausing with CAS, UPnP or cloud on a device without V17 support, or with type 0 or PISA,
        // matches no branch and does nothing.
        int playbackType = playBack.getPlayBackType();

        // 根据当前取流方式选择暂停方式
        if (mDeviceInfoEx.isSupportV17() && (playbackType == FETCH_TYPE_CAS|| playbackType == FETCH_TYPE_UPNP || playbackType == FETCH_TYPE_CLOUD))
        {
            playBack.pauseNewDevice();
        }
        else if (playbackType == FETCH_TYPE_NETSDK)
        {
            playBack.pauseByPisa();
        }else if (playbackType == FETCH_TYPE_RTSP)
        {
            LogUtil.debugLog(TAG, "pauseByRtspClient");
            playBack.pauseByRtspClient();
        }
    }

    /**
     * 恢复回放
     * 
     * @throws InnerException 内部异常
     * @throws HCNetSDKException 硬件异常
     * @throws PlaySDKException 播放库异常
     * @throws RtspClientException RTSP异常
     */
    public void resumePlay() throws InnerException, HCNetSDKException, PlaySDKException, RtspClientException{
        // Returns quietly before any start has resolved a device.
        if((playBack==null)||(mDeviceInfoEx==null)){
            return;
        }
        int playBackType = playBack.getPlayBackType();
        // Any type not matched here, including CAS, UPnP or cloud on a device without V17 support,
        // falls to the RTSP resume.
        if (mDeviceInfoEx.isSupportV17()
                && (playBackType == FETCH_TYPE_CAS
                    || playBackType == FETCH_TYPE_UPNP 
                    || playBackType == FETCH_TYPE_CLOUD)) {
            playBack.resumeNewDevice();
        } else if (playBackType == FETCH_TYPE_NETSDK) {
            playBack.resume();
		} else {
			playBack.resumeByRtspClient();
		}
	}

    /**
     * 
     * 获取云回放抓图
     * 
     * @param rootPath 图片保存路径
     * 
     * @param resources 资源
     * 
     * @return 图片文件名称 
     * 
     * @throws InnerException  内部异常
     * @throws PlaySDKException PlaySDK异常
     */
    public String capturePicture(String rootPath, Resources resources, int videoLevel)
            throws InnerException, PlaySDKException {

        // 捕获参数有误
        if (rootPath == null || playBack == null
                || mCameraInfoEx == null) {
            // Error code 400001 marks a missing argument or object, and 400002 marks an empty root
            // path.
            throw new InnerException("obj == null",
                    400001);
        }

        // 该路径无法保存图片
        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error",
                    400002);
        }

        String tmp = null;

        try {
            // Builds the base path without an extension, under rootPath/YYYYMMDD; see
            // generateFilePath.
            tmp = generateFilePath(rootPath, mCameraInfoEx.getCameraID());
        } catch (IOException e) {
            throw new InnerException("IOException generate file path fail" + e.getLocalizedMessage());
        }
        if (tmp == null) {
            throw new InnerException("generate file path == null",
                    400001);
        }

        // The thumbnail path is derived from the same base path, so the picture and its thumbnail
        // share one timestamped name.
        String thumbnail = GenerateFilePath.generateThumbnailPath(tmp);
        if (thumbnail == null) {
            throw new InnerException("generate thumbnail file path == null",
                    400001);
        }

        String fileName = tmp + ".jpg";
        String thumbnailName = thumbnail + ".jpg";

        // Files that already exist are reused; creation is tried only for missing ones.
        boolean isCreatSuccess = true;
        File f = new File(fileName);
        File fthumbnail = new File(thumbnailName);
        if (!f.exists()) {
            try {
                isCreatSuccess = f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreatSuccess = false;
            }
        }
        if (!fthumbnail.exists()) {
            try {
                isCreatSuccess = fthumbnail.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreatSuccess = false;
            }
        }

        // On a creation failure both files are removed before throwing, so no empty placeholder is
        // left behind.
        if (!isCreatSuccess) {
            // 删除文件
            deleteFile(f);
            // thumbnail删除
            if (!fthumbnail.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile delete failed");
            }
            throw new InnerException("IOException creat file fail");
        }

        try {
        	// The SDK writes into the pre-created files. If it fails, both are deleted and the
        	// original exception is rethrown.
        	playBack.capturePictrue(fileName, thumbnailName, resources, videoLevel);
        } catch (PlaySDKException e) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw e;
        } catch (InnerException e) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw e;
        }

        // 刷新SDcard
        MediaScanner scanner = new MediaScanner(mContext);
        // The media scan is started only after a successful capture, so the picture appears in the
        // gallery.
        scanner.scanFile(fileName, "jpg");

        // Returns the full .jpg path of the main picture, not the thumbnail.
        return fileName;
    }
    /**
     * 抓取图片
     * 
     * @return 图片内容
     * @throws InnerException 内部异常
     * @throws PlaySDKException PlaySDK异常
     * 
     */
    public byte[] capturePicture() throws InnerException, PlaySDKException {

        // 捕获参数有误
        if (playBack == null || mCameraInfoEx == null) {
            // Returns the image bytes in memory and creates no files.
            throw new InnerException("obj == null",
                    400001);
        }

        try {
            return playBack.capturePictrue();
        } catch (PlaySDKException e) {
            throw e;
        } catch (InnerException e) {
            throw e;
        }
    }
    /**
     * 删除抓拍图片或者录像文件
     * @param file 需要删除的文件
     */
    private void deleteFile(File file) {
        // A failed delete is only logged; callers go on to throw their own exception.
        if (!file.delete()) {
            LogUtil.errorLog(TAG, "pictureFile delete failed");
        }
    }

    /**
     * 获取OSDTime
     * 
     * @return OSDTime时间
     * 
     */
    public Calendar getOSDTime() {
        // Returns null when there is no playback object.
        if (playBack != null) {
            return playBack.getOSDTime();
        }
        return null;
    }

    // 生成文件名路径
    /**
     * 生成抓拍文件的路径
     * @param rootPath 根路径
     * @param cameraId 相机ID
     * @return 生成抓拍文件的路径
     * 
     * @throws IOException 文件操作异常
     * 
     */
    private String generateFilePath(String rootPath, String cameraId) throws IOException {
        // A null argument gives null, which both callers turn into an InnerException.
        if (rootPath == null || cameraId == null) {
            return null;
        }

        File file = new File(rootPath);
        if (!file.exists()) {
            // mkdir creates only one level, so a missing parent of rootPath makes this fail. The
            // failure is only logged, and file creation later reports it.
            boolean isMkdirSuc = file.mkdir();
            if (!isMkdirSuc) {
                LogUtil.errorLog(TAG, "mkdir failed");
            }
        }

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);// 获取年份
        // Calendar.MONTH is zero-based, hence the +1, so the folder shows months 01–12.
        int month = ca.get(Calendar.MONTH) + 1;// 获取月份
        int day = ca.get(Calendar.DATE);// 获取日
        // The date folder is rootPath followed by "/" and an eight-digit year-month-day, e.g. root
        // "/pics" gives "/pics/YYYYMMDD".
        String dateDir = String.format("%s/%04d%02d%02d", rootPath, year, month, day);
        File dateFile = new File(dateDir);
        if (!dateFile.exists()) {
            boolean isMkdirSuc = dateFile.mkdir();
            if (!isMkdirSuc) {
                LogUtil.errorLog(TAG, "mkdir failed");
            }
        }

        // The time fields come from the same Calendar instance as the date folder, so the folder
        // and the file name always agree.
        int hour = ca.get(Calendar.HOUR_OF_DAY);// 小时
        int minute = ca.get(Calendar.MINUTE);// 分
        int second = ca.get(Calendar.SECOND);// 秒
        int millisecond = ca.get(Calendar.MILLISECOND);// 毫秒

        // 年月日时分秒毫秒_相机ID_设备序列号
        String fileName = String.format("/%04d%02d%02d%02d%02d%02d%03d_%s_%s",
                year, month, day, hour, minute, second, millisecond,
                cameraId,
                mCameraInfoEx.getDeviceID());

        // The result has no extension: "/" plus a 17-digit timestamp, then "_cameraId_deviceId".
        // Callers add .jpg, .mp4 or .jpeg.
        return dateDir + fileName;
    }
    
    /**
     * 设置播放窗口
     * 
     * @param holder 播放窗口
     */
    public void setPlaySurface(final SurfaceHolder holder) {
        if (playBack != null) {
            // Forwarded only; the playback object owns the surface.
            playBack.setPlaySurface(holder);
        }
    }
    /**
     * 获取当前播放窗口，可能为空
     * @return 当前播放窗口
     */
    public SurfaceHolder getPlaySurface(){
        if(playBack!=null){
            // May return null when no surface has been set.
            return playBack.getPlaySurface();
        }
        return null;
    }
    
    /**
     * 打开声音
     */
    public void openSound() {
        if (playBack != null) {
            playBack.openSound();
        }
    }

    /**
     * 关闭声音
     */
    public void closeSound() {
        if (playBack != null) {
            playBack.stopSound();
        }
    }
    /**
     * 获取当前声音打开状态
     * @return 声音状态
     */
    public boolean isSoundOpen(){
        // Returns false when there is no playback object.
        if (playBack != null) {
            return playBack.isSoundOpen();
        }
        return false;
    }
    /**
     * 获得回放流量
     * @return 返回流量
     */
    public long getStreamFlow() {
    	if (playBack != null) {
            // Returns 0 when there is no playback object.
            return playBack.getStreamFlow();
        }
        return 0;
    }
    /**
     * 流量清0
     */
    public void resetStreamFlow() {
		playBack.resetStreamFlow();
	}
    /**
     *  设置监控视频默认主码流 当日流量、本月流量、历史总流量
     */
    public void setStreamFlow() {
    	// Adds this session's flow to the stored counters and then resets it, so each byte is
    	// counted once.
    	LocalInfo localInfo = LocalInfo.getInstance();
        long streamFlow = getStreamFlow();
        String currentStamp = localInfo.getDate();
        Calendar calendar = Calendar.getInstance();
        // This stamp is what setDate stores below, so the comparisons with the stored date use the
        // same format. The month here comes straight from Calendar.MONTH.
        String newStamp = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // 设置历史总流量
        long totalFlow = localInfo.getTotleFlow();
        // The total always grows, and the current-session value is overwritten with this session's
        // flow.
        totalFlow += streamFlow;
        localInfo.setTotleFlow(totalFlow);
        localInfo.setCurFlow(streamFlow);
        // 设置月流量
        if (currentStamp.substring(0, 6).equalsIgnoreCase(newStamp.substring(0, 6))) {
            long monthFlow = localInfo.getMonthFlow();
            monthFlow += streamFlow;
            localInfo.setMonthFlow(monthFlow);
        } else {
            localInfo.setMonthFlow(streamFlow);
        }
        // 设置日流量
        if (currentStamp.equalsIgnoreCase(newStamp)) {
            long todayFlow = localInfo.getTodayFlow();
            todayFlow += streamFlow;
            localInfo.setTodayFlow(todayFlow);
        } else {
            localInfo.setTodayFlow(streamFlow);
        }
        localInfo.setDate(newStamp);
        // Resetting after saving stops the next call from adding the same flow again.
        resetStreamFlow();
    }
    /**
     * 开始录像
     * 
     * @param rootPath 录制的视频的保存路径
     * @param resources 资源
     * @return 录像缩略图文件名称
     * @throws RtspClientException RTSP异常
     * @throws PlaySDKException 播放库异常
     * @throws InnerException 内部异常
     * @throws HCNetSDKException 硬件异常
     * 
     */
    public String startRecord(String rootPath, Resources resources, int videoLevel) throws HCNetSDKException, InnerException, PlaySDKException, RtspClientException {
    	LogUtil.debugLog(TAG, "startRecord");
        if (rootPath == null || playBack == null || mCameraInfoEx == null) {
            // Uses the same error codes as capturePicture: 400001 for a missing object and 400002
            // for an empty root path.
            throw new InnerException("obj == null", 400001);
        }
        // 该路径无法保存图片
        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String tmp = null;

        try {
            tmp = generateFilePath(rootPath, mCameraInfoEx.getCameraID());
        } catch (IOException e1) {
            throw new InnerException(e1.getLocalizedMessage());
        }
        if (tmp == null) {
            throw new InnerException("file path == null", 400001);
        }
        
        String thumbnailPath = GenerateFilePath.generateThumbnailPath(tmp);
    	if ( thumbnailPath == null ){
    		throw new InnerException("thumbnail path == null", 400001);
    	}

        // The video gets .mp4 and its thumbnail .jpeg, both from the same timestamped base path.
        String fileName = tmp + ".mp4";
        String thumbnailFileName = thumbnailPath + ".jpeg";      

        boolean isCreatSuccess = true;
        File f = new File(fileName);
        if (!f.exists()) {
            try {
                isCreatSuccess = f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreatSuccess = false;
            }
        }
        File fthumbnail = new File(thumbnailFileName);
        if (!fthumbnail.exists()) {
            try {
                isCreatSuccess = fthumbnail.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreatSuccess = false;
            }
        }

        // If either file could not be created, both are deleted before throwing.
        if (!isCreatSuccess) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw new InnerException("IO Exception");
        }

        LogUtil.debugLog(TAG, "try");
        try {
        	// HCNetSDK, PlaySDK and inner failures delete both files and rethrow the original
        	// exception.
        	playBack.startRecord(fileName, thumbnailFileName, resources, videoLevel);
        } catch (HCNetSDKException e) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw e;
        } catch (PlaySDKException e) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw e;
        } catch (InnerException e) {
            deleteFile(f);
            deleteFile(fthumbnail);
            throw e;
        }

        // 刷新SDcard
        MediaScanner scanner = new MediaScanner(mContext);
        // The scan runs right after recording starts, while the file may still be growing.
        scanner.scanFile(fileName, "mp4");

        // Returns the thumbnail path, not the video path.
        return thumbnailFileName;
    }
    
    /**
     * 停止录像
     */
    public void stopRecord() {
    	LogUtil.debugLog(TAG, "stopRecord");
    	// Forwards to the playback object with no check that a recording was started.
    	playBack.stopRecord();
    }
    
    /**
     * 获取取流类型标识
     * @return 取流类型
     */
    public int getFetchType(){
    	// Returns the type stored on the playback object by the last start, the same value that
    	// pause and resume use.
    	return playBack.getPlayBackType();
    }
    
    /**
     * 获取取流类型的名称
     * @return 取流类型名称
     */
    public String getFetchName(){
    	// Both CAS and UPnP show as "直连". PISA and any unknown type give null.
    	int fetchType = playBack.getPlayBackType();
    	switch (fetchType) {
    	case FETCH_TYPE_CAS:
    		return "直连";
    	case FETCH_TYPE_PISA:
    		break;
    	case FETCH_TYPE_RTSP:
    		return "RTSP";
    	case FETCH_TYPE_UPNP:
    		return "直连";
    	case FETCH_TYPE_CLOUD:
    		return "云";
    	case FETCH_TYPE_NETSDK:
    		return "HCNETSDK";
    	}
    	return null;
    }

    /**
     * 获得开始取流的时间戳
     * @return 取流开始时间
     */
    public long getStartFetchStamp() {
        // Set only by startPlay, from System.currentTimeMillis.
        return startFetchStamp;
    }
    /**
     * 设置回放数据消费者
     * 
     * @param consumer 数据消费者
     */
    public void setBackDataConsumer(EZPlaybackDataConsumer consumer){
        // The consumer is handed to the playback object; this manager keeps no reference to it.
        playBack.setBackDataConsumer(consumer);
    }

    /**
     * 回放放大状态,电子放大
     * 
     * @param zoomInd 电子放大状态标志
     * 
     * @param subRect 显示比例
     * 
     * @param displayRect 显示区域
     * 
     * @throws PlaySDKException PlaySDK异常
     * @throws InnerException 内部异常
     */
    public void setDisplayRegion(boolean zoomInd, CustomRect subRect,CustomRect displayRect) throws PlaySDKException, InnerException {
        // zoomInd together with the two rectangles is forwarded unchanged to the playback object
        // for digital zoom.
        playBack.setDisplayRegion(zoomInd, subRect,displayRect);
    }
}
