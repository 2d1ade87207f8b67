// Stand-in for the EZVIZ video SDK (not served by any registry): error raised by the native player.
package com.videogo.exception;

public class PlaySDKException extends BaseException {
    public PlaySDKException(String message) {
        super(message);
    }

    public PlaySDKException(String message, int errorCode) {
        super(message, errorCode);
    }

    public PlaySDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
