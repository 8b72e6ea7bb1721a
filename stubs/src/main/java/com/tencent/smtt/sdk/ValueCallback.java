package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's ValueCallback: the same as android.webkit.ValueCallback.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
