// Stand-in for the EZVIZ video SDK (not served by any registry): error raised by the Hikvision network SDK (device login).
package com.videogo.exception;

public class HCNetSDKException extends BaseException {
    public HCNetSDKException(String message) {
        super(message);
    }

    public HCNetSDKException(String message, int errorCode) {
        super(message, errorCode);
    }

    public HCNetSDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
