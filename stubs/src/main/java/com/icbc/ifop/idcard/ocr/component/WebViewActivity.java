package com.icbc.ifop.idcard.ocr.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.icbc.ifop.idcard.ocr.component.webview.CustomWebView;

/**
 * Stand-in for the ICBC SDK's WebViewActivity (the bank's account pages). It only shows the page
 * of the "url" extra in a plain web view; the bank's JS bridge is not wired. Back finishes with
 * no result.
 */
public class WebViewActivity extends Activity {
    private CustomWebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new CustomWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
