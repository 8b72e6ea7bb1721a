package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's WebSettings: hands each setting on to the
 * android.webkit.WebSettings of the stand-in WebView.
 */
public class WebSettings {
    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW
    }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        mSettings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        mSettings.setDatabaseEnabled(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority priority) {
        mSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }
}
