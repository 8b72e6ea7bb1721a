/*
 * Hosts a bundled HTML page as an editable text field, keeping Java copies of the text, hint and
 * read-only flag and pushing them into the page as JavaScript calls. The page reports edits back
 * through the object registered as "Android", which updates the cached text and notifies
 * registered watchers on the main thread. Setters can run before the page has loaded, so the
 * cached values are replayed when each page load finishes. Navigation never happens inside the
 * view except to bundled asset pages; any other URL is offered to an outside app.
 */
package com.evvodex.project.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

public class JustifyImNotifyView extends WebView {

    public interface TextWatcher {
        public void afterTextChanged(String text);
    }

    /**
     * Created on the first addTextChangedListener call, so it stays null until then and
     * notifyTextChanged checks for that.
     */
    private ArrayList<TextWatcher> mListeners;
    /**
     * Last known text from either side: setText or the page callback writes it, and
     * initWebViewContent replays it after a load.
     */
    private String inputTextStr;
    private String mHint;
    private boolean mIsReadOnly;

    private Handler mHandler = new Handler(Looper.getMainLooper());


    public JustifyImNotifyView(Context context) {
        super(context);
        init();
    }

    public JustifyImNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyImNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持多窗体
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach JSInterface.setInputText through the global name Android.
        addJavascriptInterface(new JSInterface(), "Android");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts become toasts; confirming the result lets the page's alert call
                // return so its script goes on.
                ToastUtil.showMessage(message);
                result.confirm();
                return true;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only bundled asset pages open inside this same view; other links go to an outside app.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.d("no app for url:" + url);
                }
                // Returning true for every URL stops the WebView from navigating by itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("onPageFinished:" + url);
                // Functions called before the page defined them had no effect, so the cached hint,
                // text and read-only state are pushed again on every finished load.
                initWebViewContent();
            }
        });

        // Every setter below calls functions that this page is expected to define.
        loadUrl("file:///android_asset/www/group_notify.html");
    }

    private void initWebViewContent() {
        // setHint and setText skip null, so a field that was never set is not pushed; the
        // read-only flag is always sent.
        setHint(mHint);
        setText(inputTextStr);
        setReadOnly(mIsReadOnly);
    }

    class JSInterface {

        @JavascriptInterface
        public void setInputText(String text) {
            LogUtil.d("setInputText:" + text);
            notifyTextChanged(text);
        }

    }

    public void setText(String text) {

        // A null text is ignored, and both the cache and the page keep their earlier value.
        if (text != null) {
            this.inputTextStr = text;
            // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
            // control characters, so it is a valid JS string literal: say "hi" becomes "say
            // \"hi\"".
            invoteJs("javascript:setText(" + JSONObject.quote(text) + ")");
        }
    }

    public void setHint(String hint) {
        if (hint != null) {
            this.mHint = hint;
            invoteJs("javascript:setHint(" + JSONObject.quote(hint) + ")");
        }
    }

    public String getText() {
        return inputTextStr;
    }

    private void invoteJs(String js) {
        // evaluateJavascript exists from API 19 and its result is only logged; older releases run
        // the same javascript: URL through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.d("onReceiveValue :" + value);
                }
            });
        } else {
            loadUrl(js);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // Duplicates are kept, so a watcher added twice is called twice per change.
        mListeners.add(watcher);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Maps to the page's read-only mode and does not call super, so the View's own enabled
        // flag is left unchanged.
        setReadOnly(!enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
    }

    public void setReadOnly(boolean isReadOnly) {
        this.mIsReadOnly = isReadOnly;
        // The boolean concatenates as a JS literal, e.g. javascript:readOnly(true).
        invoteJs("javascript:readOnly(" + isReadOnly + ")");
    }

    private void notifyTextChanged(String changedText) {
        // Text equal to the cached value is dropped, so watchers only hear about real changes.
        if (changedText != null && !changedText.equals(inputTextStr)) {
            inputTextStr = changedText;
            if (mListeners != null) {
                // The runnable reads inputTextStr when it runs, so if two changes arrive before it
                // runs, watchers see the newer text both times.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TextWatcher watcher : mListeners) {
                            watcher.afterTextChanged(inputTextStr);
                        }
                    }
                });
            }
            LogUtil.d("公告更改：" + changedText);
        }
    }

    /**
     * Accepts any index and does nothing.
     */
    public void setSelection(int i) {
        //NOOP,not suport
    }
}
