// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (xUtils 2 is not served here):
// the failure passed to RequestCallBack.onFailure (an HTTP status >= 300 or an I/O error).
package com.lidroid.xutils.exception;

/**
 * Keeps no status code, unlike xUtils's getExceptionCode.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
