// Stand-in for the Hikvision network SDK (not served by any registry): direct LAN access to a device. The stand-in camera is
// not on the phone's LAN, so every request fails with NET_DVR_NETWORK_FAIL_CONNECT and the SDK code uses its other paths.
package com.hikvision.netsdk;

public class HCNetSDK {
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    public static final int NET_DVR_INVALID_HANDLE = 17;

    private static final HCNetSDK INSTANCE = new HCNetSDK();
    private int lastError = 0;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password) {
        lastError = NET_DVR_NETWORK_FAIL_CONNECT;
        return -1;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        lastError = NET_DVR_INVALID_HANDLE;
        return false;
    }

    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callback, boolean blocked) {
        lastError = userId < 0 ? NET_DVR_INVALID_HANDLE : NET_DVR_NETWORK_FAIL_CONNECT;
        return -1;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        lastError = NET_DVR_INVALID_HANDLE;
        return false;
    }

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        lastError = userId < 0 ? NET_DVR_INVALID_HANDLE : NET_DVR_NETWORK_FAIL_CONNECT;
        return -1;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callback) {
        lastError = NET_DVR_INVALID_HANDLE;
        return false;
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLen, byte[] out) {
        lastError = NET_DVR_INVALID_HANDLE;
        return false;
    }

    public synchronized boolean NET_DVR_StopPlayBack(int handle) {
        lastError = NET_DVR_INVALID_HANDLE;
        return false;
    }

    /** The stand-in keeps no SDK log file. */
    public synchronized boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        return true;
    }
}
