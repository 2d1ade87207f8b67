/*
 * Consumes a live RTSP stream for EZDataConsumer: it turns a play URL into a stream address, opens
 * an RtspClient engine, and feeds received packets to the player held by the base class. startPlay
 * runs parseStreamUrl and then startRtspClient, which makes up to three startRtspProc attempts.
 * The engine then calls onDataCallBack: header packets open the player, body packets are pushed
 * into it, and every packet adds to mStreamFlow. mStopStatus, set from outside, is checked between
 * these steps to end them early. restartRtspPlay rebuilds the connection on message 258 during
 * play or when the reconnect timer expires, capped by mRetryCount, which the first displayed frame
 * resets; stopPlay tears everything down.
 */
package com.videogo.demo;

import android.net.Uri;
import android.text.TextUtils;

import com.hik.RtspClient.RtspClient;
import com.videogo.exception.BaseException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 萤石云开放平台SDK Demo<br>
 * 取流数据处理类
 * 
 */
public class EZDemoRealPlayDataConsumer extends EZDataConsumer
{
    private static final String TAG = "EZDemoRealPlayDataConsumer";

    /* 取流媒体流量统计 */
    private long mStreamFlow = 0;

    private RtspClient mRtspClientSDK = null;
    /**
     * -1 means no engine is open; closeRtspConn skips it.
     */
    private int mRtspEngineIndex = -1;// Engine Index
    private String mRtspUrl = null;

    private String subSerial = "";// 设备序列号
    private int mChannelNo = -1;// 通道号
    private String squareId = "";
    private int rtspPort = 0;// 取流端口

    private boolean mStopStatus = false;

    private RealPlayerHelper.PlayStage realPlayStage = RealPlayerHelper.PlayStage.STOP_STAGE;

    private String mRtspRedirectUrl = null;

    /**
     * Refilled by getTimes on each start attempt and handed out by reference through getRtspTimes.
     */
    private long mRtspTimes[] = new long[10];

    /**
     * Seconds counted by the reconnect timer since the last data callback; onDataCallBack sets it
     * back to 0.
     */
    private int mRtspReconn = 0;
    private final static int REAL_CONNECT_TIMEOUT = 15; // second
    private Timer mRtspReconnTimer = null;
    private TimerTask mRtspReconnTimerTask = null;

    /**
     * Number of restarts since the first frame was displayed; onDisplay resets it.
     */
    private int mRetryCount = 0;



    public EZDemoRealPlayDataConsumer()
    {
        mRtspClientSDK = mAppManager.getRtspClientSDKInstance();
        if (mRtspClientSDK == null)
        {
            LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
            // Leaving the handle null makes startRtspClient throw with code 340006.
            return;
        }
    }

    public void setStopStatus(boolean status)
    {
        this.mStopStatus = status;
    }

    public boolean getStopStatus()
    {
        return mStopStatus;
    }

    public RealPlayerHelper.PlayStage getRealPlayStage()
    {
        return realPlayStage;
    }

    public void setRealPlayStage(RealPlayerHelper.PlayStage realPlayStage)
    {
        this.realPlayStage = realPlayStage;
    }

    /**
     * 开始播放
     * 
     * @param url
     */
    public void startPlay(String url) throws RtspClientException
    {
        // The override below ignores the value and only stamps the type time.
        setRealPlayType(3);

        if (mStopStatus)
            return;

        // 根据传进来的视频取流地址，创建码流URL
        parseStreamUrl(url);
        if (mStopStatus)
            return;

        // 启动取流
        startRtspClient();
    }

    @Override
    public void setRealPlayType(int type)
    {
        mPlayTimeInfo.setTypeTime();
    }

    /**
     * 取得码流URL
     * 
     * @param url
     */
    private void parseStreamUrl(String url)
    {

        StringBuffer sbStreamUrl = new StringBuffer();

        /* 获取当前网络类别和运营商 */
        int ispType = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);
        Uri uri = Uri.parse(url.replaceFirst("&", "?"));
        squareId = uri.getQueryParameter("squareid");
        subSerial = uri.getQueryParameter("subserial");
        try
        {
            // A missing channelno passes null, which Integer.parseInt rejects with
            // NumberFormatException, so mChannelNo stays -1.
            mChannelNo = Integer.parseInt(uri.getQueryParameter("channelno"));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        String rtspurl = Utils.getUrlValue(url, "rtsp://", "/");
        if (!TextUtils.isEmpty(rtspurl))
        {
            String rturl[] = rtspurl.split(":");
            if (rturl.length >= 2)
            {
                try
                {
                    rtspPort = Integer.parseInt(rturl[1]);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }

        String demoValue = Utils.getUrlValue(url, "demo://", "&");
        if (!TextUtils.isEmpty(demoValue))
        {
            String demo[] = demoValue.split(":");
            if (demo.length >= 1)
            {
                if (TextUtils.isEmpty(subSerial))
                {
                    subSerial = demo[0];
                }
            }
            if (demo.length >= 2)
            {
                if (mChannelNo == -1)
                {
                    try
                    {
                        mChannelNo = Integer.parseInt(demo[1]);
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            if (demo.length >= 3)
            {
                try
                {
                    Integer.parseInt(demo[2]);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }

        int end = url.indexOf("&");
        if (end <= 0)
        {
            end = url.length();
        }
        sbStreamUrl.append(url.substring(0, end))
                .append("?").append(ispType).append(":").append(2);
        mRtspUrl = sbStreamUrl.toString();
        LogUtil.debugLog(TAG, "Rtsp:" + mRtspUrl);
    }

    /**
     * 启动取流，通知UI显示正在加载视频，失败时最多尝试3次
     */
    private void startRtspClient() throws RtspClientException
    {
        LogUtil.debugLog(TAG, "RtspClient is starting...");

        if (mStopStatus) return;

        if (mRtspUrl == null || mRtspClientSDK == null)
        {
            throw new RtspClientException("input param error", 340006);
        }
        // UI 显示加载
        sendMessage(126, 0, 0);

        mRtspEngineIndex = mRtspClientSDK.createRtspClientEngine(this, 0);
        // Error codes are the SDK's last error offset by 340000, so a last error of 12 becomes
        // 340012.
        int errorCode = mRtspClientSDK.getLastError() + 340000;
        if (-1 == mRtspEngineIndex)
        {
            throw new RtspClientException("RtspClient createRtspClientEngine failed!", errorCode);
        }

        if (mStopStatus) return;

        // Up to three attempts. A failure before the third just retries; a third failure closes
        // the engine, resets the index and throws with retry count 3. A success sets status 3,
        // which onMessageCallBack requires.
        int retry = 0;
        while (retry < 3)
        {
            retry++;
            if (mStopStatus) return;

            boolean bVal = mRtspClientSDK.startRtspProc(mRtspEngineIndex, mRtspUrl);
            errorCode = mRtspClientSDK.getLastError() + 340000;
            // The redirect URL and the times are refreshed after every attempt, failed or not.
            mRtspRedirectUrl = mRtspClientSDK.getRedirectUrl(mRtspEngineIndex);
            LogUtil.debugLog(TAG, "RtspClient mRtspRedirectUrl:" + mRtspRedirectUrl);
            mRtspClientSDK.getTimes(mRtspEngineIndex, mRtspTimes);
            if (!bVal)
            {
                if (retry >= 3)
                {
                    closeRtspConn(mRtspEngineIndex);
                    mRtspEngineIndex = -1;
                    throw new RtspClientException("RtspClient startRtspProc failed!", errorCode,
                            retry);
                }
                continue;
            }
            setStatus(3);
            break;
        }
    }

    public long[] getRtspTimes()
    {
        return mRtspTimes;
    }

    public String getRtspRedirectUrl()
    {
        return mRtspRedirectUrl;
    }

    /**
     * stop play
     */
    public void stopPlay()
    {
        LogUtil.debugLog(TAG, "RtspClient is stopping...");
        // The timer is stopped first so its task cannot start a restart while the connection is
        // being torn down.
        stopRtspReconnTimer();
        closeSound();
        closePlayer();
        closeRtspConn(mRtspEngineIndex);
        // Resetting to -1 makes later closeRtspConn calls on this index do nothing.
        mRtspEngineIndex = -1;
        setStatus(2);
    }

    private void closeRtspConn(int index)
    {
        // The engine is stopped before it is released.
        if (mRtspClientSDK != null && -1 != index)
        {
            LogUtil.debugLog(TAG, "RtspClient is stopping...");
            mRtspClientSDK.stopRtspProc(index);
            mRtspClientSDK.releaseRtspClientEngineer(index);
        }
    }

    /**
     * The task runs every second starting at once, and each tick adds one to mRtspReconn. Once the
     * count exceeds 15 (the 16th tick, about 15 s with no data), the task cancels itself and
     * restarts playback. A set stop status cancels the timer instead.
     */
    private void startRtspReconnTimer()
    {
        stopRtspReconnTimer();

        mRtspReconnTimer = new Timer();
        mRtspReconnTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                LogUtil.infoLog(TAG, "startRtspReconnTimer mRtspReconn:" + mRtspReconn);

                if (mStopStatus)
                {
                    this.cancel();
                    stopRtspReconnTimer();
                    return;
                }

                mRtspReconn++;
                if (mRtspReconn > REAL_CONNECT_TIMEOUT)
                {
                    this.cancel();
                    restartRtspPlay();
                }
            }
        };

        if (mRtspReconnTimer != null && mRtspReconnTimerTask != null)
        {
            mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1000);
        }
    }

    private void stopRtspReconnTimer()
    {
        LogUtil.debugLog(TAG, "stopRtspReconnTimer");

        if (mRtspReconnTimer != null)
        {
            mRtspReconnTimer.cancel();
            mRtspReconnTimer = null;
        }
        if (mRtspReconnTimerTask != null)
        {
            mRtspReconnTimerTask.cancel();
            mRtspReconnTimerTask = null;
        }
        // Resetting the count here gives the next timer a full timeout.
        mRtspReconn = 0;
    }

    public int getPort()
    {
        return mPlayPort;
    }

    public long getStreamFlow()
    {
        return mStreamFlow;
    }

    public void resetStreamFlow()
    {
        mStreamFlow = 0;
    }

    /**
     * Moves the bytes counted since the last call into LocalInfo's total, current, month and day
     * counters, then zeroes the count so the same bytes are not added twice.
     */
    public void setStreamFlow()
    {
        LocalInfo localInfo = LocalInfo.getInstance();
        long tempFlow = getStreamFlow();
        String curdate = localInfo.getDate();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the month digits here run 00 to 11; they are compared
        // only with dates this method stored.
        String now = String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        localInfo.setTotleFlow(localInfo.getTotleFlow() + tempFlow);
        localInfo.setCurFlow(tempFlow);
        // The first six characters are year and month: in the same month the amount adds to the
        // month total, otherwise the total restarts from it. The day total follows the same rule
        // on the full string. curdate must hold at least six characters.
        if (curdate.substring(0, 6).equalsIgnoreCase(now.substring(0, 6)))
        {
            localInfo.setMonthFlow(localInfo.getMonthFlow() + tempFlow);
        }
        else
        {
            localInfo.setMonthFlow(tempFlow);
        }
        if (curdate.equalsIgnoreCase(now))
        {
            localInfo.setTodayFlow(localInfo.getTodayFlow() + tempFlow);
        }
        else
        {
            localInfo.setTodayFlow(tempFlow);
        }
        localInfo.setDate(now);
        resetStreamFlow();
    }

    public void setSoundStatus(int soundStatus)
    {

    }

    @Override
    public void fRealDataCallBack(int realHandle, int dataType, byte[] buffer, int bufSize)
    {

    }

    /**
     * Recording is not supported by this consumer; both calls report false.
     */
    @Override
    public boolean startRecord(String filePath)
    {
        return false;
    }

    @Override
    public boolean stopRecord()
    {
        return false;
    }

    @Override
    public void onDisplay(int port, byte[] data, int dataLen, int width, int height, int timeStamp,
            int frameType, int frameRate)
    {
        // Runs only for the first frame: it records decode and total times, reports the frame size
        // with message 102, and resets mRetryCount so later restarts get three fresh tries.
        if (!mDisplay)
        {
            mPlayTimeInfo.setDecodeTime();
            mPlayTimeInfo.setTotalTime();
            sendMessage(102, width, height);
            mDisplay = true;
            mRetryCount = 0;
        }
    }

    @Override
    public void onDataCallBack(int handle, int dataType, byte[] data, int dataLen, int frameType,
            int timeStamp, int userData)
    {
        if (mStopStatus) return;

        // Any data, even of an unhandled type, counts as liveness for the reconnect timer.
        mRtspReconn = 0;

        switch (dataType)
        {
            case 1:
                if (!processStreamHeader(data, dataLen))
                {
                    LogUtil.errorLog(TAG,
                            "processStreamHeader error:"
                                    + (mRtspClientSDK.getLastError() + 340000));
                }
                else
                {
                    LogUtil.debugLog(TAG, "MediaPlayer Header success!");
                }
                break;

            case 2:
                processStreamData(data, dataLen);
                break;

            default:
                break;
        }

        // Header bytes and unhandled types are counted too.
        mStreamFlow += dataLen;
    }

    @Override
    public void onMessageCallBack(int handle, int msgType, int subType, int buflen, int bufext)
    {
        // 播放中收到该消息时重新取流，已重试3次则通知停止播放
        if (mStatus == 3 && msgType == 258)
        {
            // Once three restarts are used, message 103 with 340258 is sent instead of restarting.
            if (mRetryCount >= 3)
            {
                sendMessage(103, 340258, mRetryCount);
            }
            else
            {
                restartRtspPlay();
            }
        }
    }

    private void restartRtspPlay()
    {
        // The count rises before the check, so a fourth call reports 103 with 349999 and starts
        // nothing; onMessageCallBack stops at three, but the timer path calls this method without
        // that check.
        mRetryCount++;

        // Sound state is read before teardown so it can be reopened on the new connection.
        boolean soundStatus = isSoundOpen();
        stopRtspReconnTimer();
        // Clearing the index makes startRtspClient create a new engine. The old engine is closed
        // at the end whether the restart succeeded, failed or was skipped.
        int engineIndex = mRtspEngineIndex;
        mRtspEngineIndex = -1;

        if (mRetryCount > 3)
        {
            LogUtil.debugLog(TAG, "handleRestartRtspPlay play fail:" + mRetryCount);
            sendMessage(103, 349999, mRetryCount);

        }
        else
        {
            try
            {
                startRtspClient();
                if (soundStatus)
                {
                    openSound();
                }
            }
            catch (BaseException e)
            {
                e.printStackTrace();
                sendMessage(103, e.getErrorCode(), e.getRetryCount());
            }
        }
        closeRtspConn(engineIndex);
    }

    private boolean processStreamHeader(byte[] data, int dataLen)
    {
        // Any earlier player is closed before a new one is opened from the header bytes.
        closePlayer();
        boolean ret = openPlayer(data, dataLen);
        if (!ret)
        {
            return false;
        }
        return ret;
    }

    private void processStreamData(byte[] data, int dataLen)
    {
        // Body time is stamped even for empty data.
        mPlayTimeInfo.setBodyTime();

        if (data == null || dataLen == 0)
        {
            LogUtil.errorLog(TAG, "processStreamData() Stream data error");
            return;
        }

        if (mStopStatus) return;

        if (mPlaySDK != null)
        {
            // -1 means no player was opened, for example because the header failed.
            if (-1 == mPlayPort)
            {
                LogUtil.errorLog(TAG, "error mPlayPort: " + mPlayPort);
                return;
            }

            // When the player rejects the input, the thread sleeps 10 ms and this chunk is
            // dropped, not retried.
            if (!mPlaySDK.inputData(mPlayPort, data, dataLen))
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty: this consumer handles only the RTSP callbacks above.
     */
    @Override
    public void onAVDataCallBack(int hplayer, int type, byte[] video, long vlen, int video_type,
            byte[] audio, long alen, byte[] json, long jlen)
    {

    }

    @Override
    public void onDataCallBack(int hplayer, int type, int streamtype, byte[] len, int codetype)
    {

    }

    @Override
    public void onMessageCallBack(int hplay, int streamtype, int errerCode, int encryption,
            int drawDelay, int state)
    {

    }

    @Override
    public void onProgressNotifyCallBack(int hplay, int streamtype, byte[] len)
    {

    }
}
