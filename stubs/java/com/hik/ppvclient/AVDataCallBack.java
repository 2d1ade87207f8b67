// Stand-in for the Hikvision P2P client library (not served by any registry): receiver of P2P audio/video data (type 0 = header).
package com.hik.ppvclient;

public interface AVDataCallBack {
    void onAVDataCallBack(int streamHandle, int type, byte[] data, long dataLen, int streamType,
            byte[] param1, long param1Len, byte[] param2, long param2Len);
}
