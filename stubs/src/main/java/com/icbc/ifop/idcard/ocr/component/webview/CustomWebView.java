package com.icbc.ifop.idcard.ocr.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * Stand-in for the ICBC SDK's CustomWebView: a plain android.webkit.WebView that handles no JS
 * prompt commands itself, so ExtendWebChromeClient hands every prompt to its own handler.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue,
                                     JsPromptResult result) {
        return false;
    }
}
