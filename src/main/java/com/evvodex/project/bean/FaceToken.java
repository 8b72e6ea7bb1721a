package com.evvodex.project.bean;

/**
 * A face-service access token with the time (ms since 1970) it stops being valid. FaceTokenUtil
 * keeps it in the preferences as JSON.
 */
public class FaceToken {
    private String token;
    private long expiresTime;

    public FaceToken(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public String getToken() {
        return token;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= expiresTime;
    }
}
