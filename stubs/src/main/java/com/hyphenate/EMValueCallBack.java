package com.hyphenate;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMValueCallBack: result value of an asynchronous call. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
