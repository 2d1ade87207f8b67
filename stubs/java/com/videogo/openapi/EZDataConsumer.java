// Stand-in for the EZVIZ video SDK (not served by any registry): base of the stream consumers. It receives every stream
// callback type, owns the player port of the (stand-in) PlayM4 player, the sound, the surface and the handler messages.
package com.videogo.openapi;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClientCallback;
import com.hik.RtspClient.RtspClientCallback;
import com.hik.ppvclient.AVDataCallBack;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.common.PlayTimeInfo;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.main.AppManager;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class EZDataConsumer implements CASClientCallback, RtspClientCallback, AVDataCallBack,
        ProgressNotifyCallBack, RealPlayCallBack, PlayerCallBack.PlayerDisplayCB {
    private static final String TAG = "EZDataConsumer";
    private static final int PLAYBUF_SIZE = 2 * 1024 * 1024;

    protected AppManager mAppManager;
    protected Player mPlaySDK;
    protected int mPlayPort = -1;
    protected SurfaceHolder mPlaySurface;
    protected boolean mDisplay = false;
    protected boolean mIsSoundOpen = true;
    protected int mIsRecord = 0;
    protected String mRecordFilePath = "";
    protected int mRealPlayType = 0;
    protected volatile int mStatus = 0;
    protected PlayTimeInfo mPlayTimeInfo = new PlayTimeInfo();
    protected EZMediaCommunicator mCommunicator;
    protected Handler mHandler;

    private final Calendar mOSDTime = new GregorianCalendar();

    public EZDataConsumer() {
        mAppManager = AppManager.getInstance();
        mPlaySDK = mAppManager.getPlaySDKInstance();
    }

    public abstract boolean startRecord(String recordFilePath);

    public abstract boolean stopRecord();

    public void setMPParameters(EZMPParameter parameter) {
        mCommunicator = parameter.mEZCommunicator;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setRealPlayType(int type) {
        mRealPlayType = type;
        mPlayTimeInfo.setTypeTime();
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setPlaySurface(SurfaceHolder holder) {
        if (null != mPlaySDK && -1 != mPlayPort) {
            mPlaySDK.setVideoWindow(mPlayPort, 0, holder);
        }
        mPlaySurface = holder;
    }

    public SurfaceHolder getPlaySurface() {
        return mPlaySurface;
    }

    /** Opens a player port for the stream header and starts showing on the surface; frames are reported to onDisplay. */
    protected boolean openPlayer(byte[] header, int headerLen) {
        if (-1 != mPlayPort || null == mPlaySDK || null == header) {
            return false;
        }
        mPlayPort = mPlaySDK.getPort();
        if (-1 == mPlayPort) {
            LogUtil.warnLog(TAG, "getPort fail");
            return false;
        }
        if (null != mCommunicator && 1 == mCommunicator.getIsEncrypt() && null != mCommunicator.getPassword()) {
            byte[] key = mCommunicator.getPassword().getBytes();
            if (!mPlaySDK.setSecretKey(mPlayPort, 1, key, key.length * 8)) {
                return freePort("setSecretKey fail");
            }
        }
        if (!mPlaySDK.openStream(mPlayPort, header, headerLen, PLAYBUF_SIZE)) {
            return freePort("openStream fail " + mPlaySDK.getLastError(mPlayPort));
        }
        if (!mPlaySDK.setDisplayCB(mPlayPort, this)) {
            mPlaySDK.closeStream(mPlayPort);
            return freePort("setDisplayCB fail");
        }
        if (!mPlaySDK.play(mPlayPort, mPlaySurface)) {
            mPlaySDK.closeStream(mPlayPort);
            return freePort("play fail");
        }
        if (mIsSoundOpen) {
            mPlaySDK.playSound(mPlayPort);
        }
        return true;
    }

    private boolean freePort(String why) {
        LogUtil.warnLog(TAG, why);
        mPlaySDK.freePort(mPlayPort);
        mPlayPort = -1;
        return false;
    }

    protected void closePlayer() {
        if (-1 != mPlayPort && null != mPlaySDK) {
            mPlaySDK.closeStream(mPlayPort);
            mPlaySDK.freePort(mPlayPort);
        }
        mDisplay = false;
        mPlayPort = -1;
    }

    public boolean isSoundOpen() {
        return mIsSoundOpen;
    }

    public boolean openSound() {
        if (-1 == mPlayPort || null == mPlaySDK) {
            return false;
        }
        mIsSoundOpen = mPlaySDK.playSound(mPlayPort);
        return mIsSoundOpen;
    }

    public void closeSound() {
        if (-1 == mPlayPort || null == mPlaySDK) {
            return;
        }
        if (mIsSoundOpen && mPlaySDK.stopSound()) {
            mIsSoundOpen = false;
        }
    }

    /** The picture on show as JPEG bytes, or null when nothing is shown. */
    public byte[] capturePictureData() {
        if (-1 == mPlayPort || null == mPlaySDK) {
            return null;
        }
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (!mPlaySDK.getPictureSize(mPlayPort, width, height)) {
            return null;
        }
        int size = width.value * height.value * 3 / 2;
        byte[] buf = new byte[size];
        Player.MPInteger jpegSize = new Player.MPInteger();
        if (!mPlaySDK.getJPEG(mPlayPort, buf, size, jpegSize)) {
            return null;
        }
        byte[] jpeg = new byte[jpegSize.value];
        System.arraycopy(buf, 0, jpeg, 0, jpegSize.value);
        return jpeg;
    }

    public Calendar getOSDTime() {
        if (-1 == mPlayPort || null == mPlaySDK) {
            return null;
        }
        Player.MPSystemTime time = new Player.MPSystemTime();
        if (!mPlaySDK.getSystemTime(mPlayPort, time)) {
            return null;
        }
        mOSDTime.set(time.year, time.month - 1, time.day, time.hour, time.min, time.sec);
        return mOSDTime;
    }

    /** Zoom: shows the part of the picture that the zoomed rectangle src shows of the view rectangle over. */
    public void setDisplayRegion(boolean entire, CustomRect over, CustomRect src) throws PlaySDKException, InnerException {
        if (-1 == mPlayPort || null == mPlaySDK) {
            throw new InnerException("play port == -1");
        }
        if (entire || over == null || src == null) {
            if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, null, mPlaySurface, 0)) {
                throw new PlaySDKException("setDisplayRegion fail", 320000 + mPlaySDK.getLastError(mPlayPort));
            }
            return;
        }
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (!mPlaySDK.getPictureSize(mPlayPort, width, height)) {
            throw new PlaySDKException("getPictureSize fail", 320000 + mPlaySDK.getLastError(mPlayPort));
        }
        Player.MPRect picture = new Player.MPRect();
        picture.right = width.value;
        picture.bottom = height.value;
        float scale = src.getWidth() / over.getWidth();
        Player.MPRect region = new Player.MPRect();
        region.left = (int) (width.value * (over.getLeft() - src.getLeft()) / src.getWidth());
        region.top = (int) (height.value * (over.getTop() - src.getTop()) / src.getHeight());
        region.right = region.left + (int) (width.value / scale);
        region.bottom = region.top + (int) (height.value / scale);
        CustomRect.judgeRect(picture, region);
        if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, region, mPlaySurface, 1)) {
            throw new PlaySDKException("setDisplayRegion fail", 320000 + mPlaySDK.getLastError(mPlayPort));
        }
    }

    protected void sendMessage(int what, int arg1, int arg2) {
        Handler handler = mHandler;
        if (null == handler) {
            LogUtil.errorLog(TAG, "sendMessage mHandler is null");
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }
}
