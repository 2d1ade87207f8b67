// Stand-in for the EZVIZ video SDK (not served by any registry): time stamps of one play start, for the SDK's statistics.
package com.videogo.common;

public class PlayTimeInfo {
    private long playStartTime;
    private long typeTime;
    private long startRequestTime;
    private long requestTime;
    private long headerTime;
    private long bodyTime;
    private long decodeTime;
    private long totalTime;
    private long describeTime;
    private long setupTime;
    private long playTime;

    public void setPlayStartTime() {
        playStartTime = System.currentTimeMillis();
    }

    public void setTypeTime() {
        typeTime = System.currentTimeMillis();
    }

    public void setStartRequestTime() {
        startRequestTime = System.currentTimeMillis();
    }

    public void setRequestTime() {
        requestTime = System.currentTimeMillis();
    }

    public void setHeaderTime() {
        headerTime = System.currentTimeMillis();
    }

    public void setBodyTime() {
        bodyTime = System.currentTimeMillis();
    }

    public void setDecodeTime() {
        decodeTime = System.currentTimeMillis();
    }

    /** Time from the play start to the first shown frame, in ms. */
    public void setTotalTime() {
        totalTime = playStartTime == 0 ? 0 : System.currentTimeMillis() - playStartTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setDescribeTime(long time) {
        describeTime = time;
    }

    public void setSetupTime(long time) {
        setupTime = time;
    }

    public void setPlayTime(long time) {
        playTime = time;
    }
}
