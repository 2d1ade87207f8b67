// Stand-in for the Hikvision CAS client library (not served by any registry): receiver of a CAS session's stream data and events.
package com.hik.CASClient;

public interface CASClientCallback {
    /** dataType 1 = stream header, 2 = stream data. */
    void onDataCallBack(int sessionHandle, int userData, int dataType, byte[] data, int dataLen);

    /** msgType 30 = stream event, eventCode in the fourth argument. */
    void onMessageCallBack(int sessionHandle, int msgType, int param1, int eventCode, int param2, int param3);
}
