package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's WebViewClient: the page callbacks, which the stand-in
 * WebView receives from its android.webkit.WebView and hands on.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
