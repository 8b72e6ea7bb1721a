package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's ResponseInfo: the outcome of an upload. statusCode is the HTTP
 * status, or one of the SDK's codes (-1 network error / no server, -3 invalid file, -4 invalid
 * argument, -5 invalid token).
 */
public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int InvalidFile = -3;
    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;
    private final boolean mHasResponse;

    public ResponseInfo(int statusCode, String error, boolean hasResponse) {
        this.statusCode = statusCode;
        this.error = error;
        mHasResponse = hasResponse;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && mHasResponse;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
