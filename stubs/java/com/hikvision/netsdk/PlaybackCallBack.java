// Stand-in for the Hikvision network SDK (not served by any registry): receiver of a device's recorded stream (dataType 1 = header).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int playHandle, int dataType, byte[] data, int dataLen);
}
