package com.hyphenate;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMCallBack: result of an asynchronous call. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
