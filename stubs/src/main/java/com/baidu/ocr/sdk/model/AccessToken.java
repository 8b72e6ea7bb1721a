package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's AccessToken: the token string and when it expires
 * (milliseconds since the epoch).
 */
public class AccessToken {
    private final String mAccessToken;
    private final long mExpiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        mAccessToken = accessToken;
        mExpiresTime = expiresTime;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }
}
