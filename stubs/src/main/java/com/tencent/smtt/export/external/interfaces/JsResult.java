package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's JsResult: the answer to a JavaScript dialog. The stand-in
 * WebView hands it on to android.webkit.JsResult.
 */
public interface JsResult {
    void confirm();
}
