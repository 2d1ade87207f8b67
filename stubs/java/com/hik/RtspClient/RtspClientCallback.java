// Stand-in for the Hikvision RTSP client library (not served by any registry): receiver of an RTSP engine's stream data and messages.
package com.hik.RtspClient;

public interface RtspClientCallback {
    /** dataType 1 = stream header, 2 = stream data. */
    void onDataCallBack(int engineIndex, int dataType, byte[] data, int dataLen, int frameType, int timeStamp, int userData);

    /** message 258 = the engine lost its stream. */
    void onMessageCallBack(int engineIndex, int message, int param1, int param2, int param3);
}
