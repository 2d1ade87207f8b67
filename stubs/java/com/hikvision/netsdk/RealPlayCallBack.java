// Stand-in for the Hikvision network SDK (not served by any registry): receiver of a device's live stream (dataType 1 = header).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int realHandle, int dataType, byte[] data, int dataLen);
}
