// Stand-in for the Hikvision P2P client library (not served by any registry): receiver of connection progress notices.
package com.hik.ppvclient;

public interface ProgressNotifyCallBack {
    void onProgressNotifyCallBack(int handle, int step, byte[] info);
}
