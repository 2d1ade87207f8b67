// Stand-in for the EZVIZ video SDK demo (not served by any registry): plays a demo RTSP URL through the tree's
// EZDemoRealPlayDataConsumer (which fetches the stream) and keeps the play stage and handler of that play.
package com.videogo.demo;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.common.PlayTimeInfo;
import com.videogo.exception.RtspClientException;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.realplay.EZRealPlayerHelper;

public class EZDemoRealPlayer {
    private final PlayTimeInfo playTimeInfo = new PlayTimeInfo();
    private EZDemoRealPlayDataConsumer consumer;
    private volatile EZRealPlayerHelper.PlayStage stage = EZRealPlayerHelper.PlayStage.STOP_STAGE;
    private volatile boolean stopStatus;
    private Handler handler;
    private int soundStatus;

    public EZDemoRealPlayer(Context context) {
    }

    /** The demo player needs the demo consumer; other consumers are not taken. */
    public void setDataConsumer(EZDataConsumer dataConsumer) {
        consumer = dataConsumer instanceof EZDemoRealPlayDataConsumer ? (EZDemoRealPlayDataConsumer) dataConsumer : null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public EZRealPlayerHelper.PlayStage getRealPlayStage() {
        return stage;
    }

    public void setRealPlayStage(EZRealPlayerHelper.PlayStage stage) {
        this.stage = stage;
    }

    public boolean getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(boolean stopStatus) {
        this.stopStatus = stopStatus;
        if (consumer != null) {
            consumer.setStopStatus(stopStatus);
        }
    }

    /** 1 = the demo stream carries sound. */
    public void setSoundStatus(int soundStatus) {
        this.soundStatus = soundStatus;
        if (consumer != null) {
            consumer.setSoundStatus(soundStatus);
        }
    }

    public PlayTimeInfo getPlayTimeInfo() {
        return playTimeInfo;
    }

    public void setPlaySurface(SurfaceHolder holder) {
        if (consumer != null) {
            consumer.setPlaySurface(holder);
        }
    }

    public void startPlay(String url) throws RtspClientException {
        if (consumer == null) {
            throw new RtspClientException("no demo data consumer", 340006);
        }
        consumer.startPlay(url);
        if (soundStatus == 0) {
            consumer.closeSound();
        }
    }

    public void stopPlay() {
        if (consumer != null) {
            consumer.stopPlay();
        }
    }

    /** Timing of the last RTSP start, from the consumer. */
    public long[] getRtspTimes() {
        return consumer != null ? consumer.getRtspTimes() : new long[10];
    }
}
