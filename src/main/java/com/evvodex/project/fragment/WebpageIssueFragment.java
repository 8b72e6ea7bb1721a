/*
 * Loads a fixed web page and scrapes it into native views. Once load progress passes 50, the
 * chrome client injects scripts that call back through the java_obj bridge with the first image's
 * src and with the full page HTML. The bridge stores these in imgUrl and txContent and sends
 * message 123 or 124 to the handler, which fills the image and text views. Each value is captured
 * once; after a field is filled, later progress events stop injecting its script. The page title
 * goes to the title view, alerts are cancelled and geolocation is denied.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebpageIssueFragment extends BaseFragment {
    @BindView(R.id.wv_web)
    WebView mWebView;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Paragraph text taken from the page by getText; stays empty until a page yields at least one
     * matching paragraph.
     */
    private String txContent;
    /**
     * First image URL reported by the page; once it is set, showSource ignores later values and no
     * more image scripts are injected.
     */
    private String imgUrl;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWeb();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webpage_issue;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Script support and the java_obj bridge are set up before loadUrl so the scripts injected by
     * the chrome client can reach the bridge.
     */
    private void initWeb() {
        if (TextUtils.isEmpty(imgUrl)) {
            Log.i("htmlabc", "aaaaaa::::" + imgUrl);
        } else {
            Log.i("htmlabc", "bbbbbbb::::" + imgUrl);
        }


        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 添加需要被执行Javascript脚本的类
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // 设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // 获取焦点
        mWebView.requestFocus();
        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(webChromeClient);
        //加载需要显示的网页
        mWebView.loadUrl("http://new.qq.com/omn/20180417/20180417A01GPM00");
    }

    // 注入js函数监听
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showDescription(String str) {
            Log.i("htmlabc", "str:" + str);
        }

        /**
         * Keeps only the first non-empty value; message 123 then asks the handler to show that
         * image.
         */
        @JavascriptInterface
        public void showSource(String img) {
            if (!TextUtils.isEmpty(img) && TextUtils.isEmpty(imgUrl)) {
                imgUrl = img;
                handler.sendEmptyMessage(123);
            }
            Log.i("htmlabc", " --img: " + img);
        }

        /**
         * Joins the inner text of each <p...>...</p> in document order, e.g. <p a>x</p><p>y</p>
         * gives xy. The pattern is not DOTALL, so a paragraph containing a line break does not
         * match. Parsing runs only while txContent is empty, so HTML with no matching paragraph
         * leaves it empty and a later progress event tries again.
         */
        @JavascriptInterface
        public void getText(String tx) {
            if (TextUtils.isEmpty(txContent)) {
                String p = "<p.*?>(.*?)</p>";
                Pattern pattern = Pattern.compile(p);
                Matcher matcher = pattern.matcher(tx);
                StringBuffer s = new StringBuffer();
                while (matcher.find()) {
                    s.append(matcher.group(1));
                }
                txContent = s.toString();
                handler.sendEmptyMessage(124);
            }
            Log.i("htmlabc", " --tx: " + txContent);
        }
    }

    /**
     * 加载进度达到一半后注入js，获取网页首张图片和正文，并处理标题、弹窗、定位权限和新窗口
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        /**
         * 加载进度回调
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("htmlabc", "newProgress:" + newProgress);
            if (newProgress > 50 && TextUtils.isEmpty(imgUrl)) {
                String url = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<1;i++)  " +
                        "{        window.java_obj.showSource(objs[i].src);      }  })()";
                view.loadUrl(url);
            }
            if (newProgress > 50 && TextUtils.isEmpty(txContent)) {
                view.loadUrl("javascript:window.java_obj.getText(" + "document.documentElement.outerHTML);void(0)");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(view.getTitle())){
                mTvTitle.setText(view.getTitle());
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Every alert is cancelled without being shown; returning true suppresses the default
            // dialog.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies location to every origin and does not remember the choice.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands this same view back as the new window, so a page that opens a window loads
            // into this view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    };
    /**
     * Receives the bridge's messages: 123 loads imgUrl into the image view, and 124 shows
     * txContent only when it is non-empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                    ViewUtil.initNormalImage(getActivity(), mIvImg, imgUrl);
                    break;
                case 124:
                    if (!TextUtils.isEmpty(txContent)) {
                        mTvContent.setText(txContent);
                    }
                    break;
            }
        }
    };
}
