// Stand-in for the EZVIZ video SDK (not served by any registry): base of the SDK's checked exceptions, an error code plus the retry count.
package com.videogo.exception;

public class BaseException extends Exception {
    private final int errorCode;
    private final int retryCount;

    public BaseException(String message) {
        this(message, 0, 0);
    }

    public BaseException(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public BaseException(String message, int errorCode, int retryCount) {
        super(message);
        this.errorCode = errorCode;
        this.retryCount = retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
