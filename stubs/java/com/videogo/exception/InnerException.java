// Stand-in for the EZVIZ video SDK (not served by any registry): error raised by the SDK's own checks.
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message) {
        super(message);
    }

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }

    public InnerException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
