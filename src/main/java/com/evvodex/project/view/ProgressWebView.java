/*
 * Wraps a WebView that fills the frame and draws a thin horizontal ProgressBar over its top edge.
 * Callers reach both views through the getters to load pages and drive the progress. initCookie
 * must run before loading a URL on the matching host. It writes session and device cookies, then
 * copies the HTTP client's cookies for that URL. Each cookie write goes through synCookies, which
 * flushes the cookie store at once. clearCookies blanks the login cookies and then wipes the whole
 * store.
 */
package com.evvodex.project.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.LoginTokenUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import okhttp3.Cookie;

public class ProgressWebView extends FrameLayout {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {

        mWebView = new WebView(context);
        WebSettings webSetting = mWebView.getSettings();
        // The user agent comes from the application-wide helper, so pages receive the same agent
        // string as the app's own requests.
        webSetting.setUserAgentString(KtpApi.getUserAgent(KtpApp.getInstance()));
        // 设置WebView属性
        webSetting.setJavaScriptEnabled(true); // 支持js
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(false); // 不缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The static debugging switch exists only from KitKat on, so older devices skip the
            // call.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        //初始化页面加载设置
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH); //设置渲染优先级
        webSetting.setDomStorageEnabled(true);                         //开启DOM storage API
        webSetting.setDatabaseEnabled(true);
        // The WebView is added first so that the progress bar, added next, is drawn above it.
        addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.webview_progress_horizontal));
        // The bar's height is 6 raw pixels, not dp, and with no gravity it sits at the top-left of
        // the frame.
        addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6));
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void initCookie(String url) {
        // Cookies are only written for URLs whose host passes isKtpHost. Empty or other-host URLs
        // return before any cookie is touched.
        if (TextUtils.isEmpty(url) || !isKtpHost(url)) {
            return;
        }
        String token = Device.getInstance().getToken();
        String imei = Device.getInstance().getDeviceId();
        String verKey = Device.getInstance().getVerKey();

        CookieManager cookieManager = CookieManager.getInstance();
        //让WebView接受Cookie及第三方Cookie
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        // This local authorization token is sent as the Authorization cookie, next to the device
        // token read above.
        String token_2 = LoginTokenUtil.getAuthorizationFromLocal();

        // Each value is written and synced separately through synCookies, so one page load
        // triggers several sync calls.
        synCookies(url, "my_IMEI=" + imei + ";");
        synCookies(url, "ver_key=" + verKey + ";");
        synCookies(url, "token=" + token + ";");
        synCookies(url, "userId=" + UserInfoManager.getInstance().getUserId() + ";");
        synCookies(url, "proId=" + KtpApp.getProjectId() + ";");
        synCookies(url, "Authorization=" + token_2 + ";");

        User userInfo = KtpApp.getInstance().getUser_2();
        // The mobile cookie is added only when a current user object exists.
        if (userInfo != null)
            synCookies(url, "mobile=" + userInfo.getMobile() + ";");

        List<Cookie> cookieList = OkHttpUtil.getInstance().getCookieList(url);
        if (cookieList != null && !cookieList.isEmpty()) {
            for (int i = 0; i < cookieList.size(); i++) {
                Cookie cookie = cookieList.get(i);
                // Each client cookie is rewritten with its own path and domain. For example, name
                // "sid", value "x", path "/" and domain "h" give "sid=x;path=/;domain=h".
                String cookieValue = cookie.name() + "=" + cookie.value() + ";" + "path=" + cookie.path() + ";" + "domain=" + cookie.domain();
                synCookies(url, cookieValue);
            }
        }
    }

    private boolean isKtpHost(String url) {
        String host = Uri.parse(url).getHost();
        // Uri.getHost returns null for relative or malformed URLs, which then fail. A host equal
        // to the suffix without its leading dot also fails, because endsWith needs the dot.
        return host != null && host.toLowerCase(java.util.Locale.US).endsWith(".ktpis.com");
    }

    private void synCookies(String url, String content) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, content);
        // createInstance is called before getInstance on every write, so the sync manager exists
        // even if clearCookies runs first.
        CookieSyncManager.createInstance(KtpApp.getInstance().getApplicationContext());
        CookieSyncManager.getInstance().sync();

        LogUtil.i("synCookies url =" + url);
    }

    /**
     * 清除cookie
     */
    public void clearCookies(String url) {
        try {
            // The mobile and Authorization cookies are first overwritten with empty values for the
            // URL, and only then is the whole store cleared. Any exception is printed and
            // swallowed.
            synCookies(url, "mobile=;");
            synCookies(url, "Authorization=;");
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
