// Stand-in for the Hikvision P2P client library (not served by any registry): the stand-in camera offers no P2P link,
// so connecting fails (the SDK code then streams over RTSP); no network is used.
package com.hik.ppvclient;

import java.util.List;

public class PPVClient {
    private static final PPVClient INSTANCE = new PPVClient();

    public static PPVClient getInstance() {
        return INSTANCE;
    }

    /** Returns the device handle, or -1: no stand-in device answers over P2P. */
    public int PPVConnectDeviceByACS(String serial, ST_ACCESS_SERVER_INFO server, AVDataCallBack callback, int timeout, int mode) {
        return -1;
    }

    public int PPVRealPlayStart(int device, int channel, int streamType, AVDataCallBack dataCallback, int dataTimeout,
            ProgressNotifyCallBack progressCallback, int progressTimeout) {
        return -1;
    }

    public boolean PPVRealPlayStop(int stream) {
        return stream >= 0;
    }

    public boolean PPVDisConnectDevice(int device) {
        return device >= 0;
    }

    /** No connection steps were taken. */
    public void PPVGetStepInfo(List<ST_STEP_INFO> steps) {
        steps.clear();
    }
}
