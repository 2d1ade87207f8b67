// Stand-in for the EZVIZ video SDK (not served by any registry): error raised by the CAS client (device command channel).
package com.videogo.exception;

public class CASClientSDKException extends BaseException {
    public CASClientSDKException(String message) {
        super(message);
    }

    public CASClientSDKException(String message, int errorCode) {
        super(message, errorCode);
    }

    public CASClientSDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
