/*
 * Hosts a web page inside the simple-back container screen. The static launch helpers pack a
 * title, URL and flags into arguments, initBundle reads them in onCreate, and onActivityCreated
 * wires the bound ProgressWebView's inner WebView to a script bridge named App, a URL-routing
 * client and a chrome client before the first load. A page file input stores an upload callback
 * and opens an action sheet. The chosen pick or capture activity's result is turned by
 * onActivityResult into a file Uri and handed back through that callback. The onOtherButtonClick
 * flag tells the sheet's dismiss handler whether to cancel the pending callback or leave it for
 * the activity result.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.IntentUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ProgressWebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewFragment extends BaseFragment {

    /**
     * Inner WebView taken from mProgressWebView in onActivityCreated and set back to null in
     * onDestroy; the lifecycle, back and menu handlers all act on it.
     */
    protected WebView mWebView;
    protected String mURL;
    protected String mTitle;
    /**
     * Optional extra client that the inner WebViewClient forwards errors and in-page URL loads to
     * after its own handling; nothing in this class assigns it, so it is for subclasses.
     */
    protected com.tencent.smtt.sdk.WebViewClient mWebViewClient;
    /**
     * Filled by ButterKnife.bind in onViewCreated; onActivityCreated depends on it being set.
     */
    @BindView(R.id.webview)
    protected ProgressWebView mProgressWebView;
    /**
     * When true (the default), the back key first steps back through page history; when false,
     * back goes straight to the base fragment's handling.
     */
    protected boolean mCanGoBack = true;
    /**
     * 进入上传照片获取
     */
    protected Intent mSourceIntent;
    /**
     * Controls the close menu item; it becomes true on the first in-page back step and is never
     * reset, so the item stays visible from then on.
     */
    private boolean mShowCloseMenu;
    /**
     * Single-Uri callback from the legacy openFileChooser path; whether it is set picks request
     * code 1001/1002 instead of 1005/1006 for the array callback below.
     */
    protected ValueCallback<Uri> mUploadMsg;
    protected ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Set when a sheet option is tapped so the dismiss that follows does not cancel the pending
     * callback; reset by initValueCallback and after a handled activity result.
     */
    private boolean onOtherButtonClick;
    /**
     * Read from INTENT_TYPE; it decides the visibility of the refresh menu item.
     */
    private boolean mShowUpload;


    /**
     * Opens the page with back-through-history enabled and an empty title, so the page's own title
     * can reach the action bar via onReceivedTitle.
     */
    public static void launch(Context context, String url) {
        launch(context, url, true);
    }

    public static void launch(Context context, String url, boolean canGoBack) {
        launch(context, "", url, canGoBack);
    }

    public static void launch(Context context, String title, String url) {
        launch(context, title, url, true);
    }

    /**
     * Does nothing for a null or empty URL; otherwise stores the extras that initBundle reads back
     * and opens the WEBVIEW page. INTENT_TYPE is not stored here, so mShowUpload keeps its default
     * of false.
     */
    public static void launch(Context context, String title, String url, boolean canGoBack) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.evvodex.project.INTENT_TITLE", title);
            bundle.putString("com.evvodex.project.INTENT_URL", url);
            bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", canGoBack);
            ViewUtil.showSimpleBack(context, SimpleBackPage.WEBVIEW, bundle);
        }
    }

    /**
     * Same as the four-argument form but also stores showUpload under INTENT_TYPE, which shows the
     * refresh menu item.
     */
    public static void launch(Context context, String title, String url, boolean canGoBack, boolean showUpload) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.evvodex.project.INTENT_TITLE", title);
            bundle.putString("com.evvodex.project.INTENT_URL", url);
            bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", canGoBack);
            bundle.putBoolean("com.evvodex.project.INTENT_TYPE", showUpload);
            ViewUtil.showSimpleBack(context, SimpleBackPage.WEBVIEW, bundle);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout params at inflation time.
        return inflater.inflate(getLayoutResId(), null);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this request the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Runs after onViewCreated has bound mProgressWebView. The bridge, both clients and the
     * cookies for mURL are installed before loadUrl, so the first page already sees them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);


        mWebView = mProgressWebView.getWebView();

        // Exposes this fragment to page script as window.App; the methods annotated with
        // @JavascriptInterface become callable from the page.
        mWebView.addJavascriptInterface(this, "App");

        // getWebViewClient is the hook through which subclasses replace URL routing.
        mWebView.setWebViewClient(getWebViewClient());

        mWebView.setWebChromeClient(new WebChromeClient());

        mProgressWebView.initCookie(mURL);

        // Subclasses that return false from isNeedInitLoad are expected to load content
        // themselves.
        if (isNeedInitLoad()) {
            mWebView.loadUrl(mURL);
        }
    }

    /**
     * Called from page script on a bridge thread; params is ignored.
     */
    @JavascriptInterface
    public void h5Login(String params) {
        showLoginDialog();
    }

    /**
     * A dialog is shown only when no account is logged in. The dialog is posted to the UI thread
     * because bridge calls arrive on a different thread. Any exception, such as one from
     * getBaseActivity returning null after detachment, is printed and swallowed.
     */
    public void showLoginDialog() {
        if (!LoginAccountManager.getInstance().isLogin()) {
            try {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showLoginDialog(getBaseActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    @JavascriptInterface
    public void h5Share(String title, String desc, String url, String imgurl) {
        // Skipped when getBaseActivity returns null, so share calls arriving after detachment are
        // dropped.
        if (getBaseActivity() != null) {
            getBaseActivity().shareToPlatform(title, desc, url, imgurl);
        }
    }

    @JavascriptInterface
    public void callHandler(String handlerName, String data, String callback) {
    }

    private void evaluateJavascript(final String callback, final JSONObject json) {

        mWebView.post(new Runnable() {
            @Override
            public void run() {

                String value = callback.replace("code", "200");
                value = value.replace("data", json.toString());
                LogUtil.d("javascript = " + value);

                mWebView.evaluateJavascript(value, null);
            }
        });
    }

    /**
     * Called from onCreate, before any view exists. Each key is read only when present, so a
     * missing key leaves the field default: mCanGoBack stays true and mShowUpload stays false.
     */
    private void initBundle() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_URL")) {
                mURL = bundle.getString("com.evvodex.project.INTENT_URL");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_TITLE")) {
                mTitle = bundle.getString("com.evvodex.project.INTENT_TITLE");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
                mCanGoBack = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_TYPE")) {
                mShowUpload = bundle.getBoolean("com.evvodex.project.INTENT_TYPE");
            }
            LogUtil.d("webview load url = " + mURL);
        }
    }

    /**
     * 处理webview交互
     */
    protected class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {


        /**
         * Lets the default handling run first, then passes the error on to mWebViewClient when one
         * is set.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

            if (mWebViewClient != null) {
                mWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("url:" + url);

            boolean isValid = true;
            if (TextUtils.isEmpty(url)) {
                isValid = false;
            } else if (url.startsWith("tmast") || url.startsWith("market") || url.startsWith("mqqwpa")
                    || url.startsWith("mbspay") || url.startsWith("weixin")
                    || url.startsWith("ccbmshh5")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                }
            } else if (url.endsWith(".apk")) {
                try {
                    startActivity(IntentUtil.getBrowserIntent(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only URLs containing this payment host get the extra Referer header; every other
                // URL loads without it.
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://ibsbjstar.ccb.com.cn");
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                // Cookies are set for each navigated URL, not only the launch URL, so each new
                // host receives them.
                mProgressWebView.initCookie(url);
                if (mWebViewClient != null) {
                    mWebViewClient.shouldOverrideUrlLoading(view, url);
                }
            }

            return isValid;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.i("onPageFinished url =" + url);

            super.onPageFinished(view, url);
        }
    }

    /**
     * Answers whichever file-chooser callback is pending with null so the page's file input is
     * released, then clears the field so the callback is never answered twice. Also resets
     * onOtherButtonClick for the next sheet.
     */
    private void initValueCallback() {

        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgForAndroid5 != null) {

            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
        onOtherButtonClick = false;
    }


    /**
     * 上传照片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result, for any request code, answers the pending callback with
        // null through initValueCallback.
        if (resultCode != Activity.RESULT_OK) {
            initValueCallback();
            return;
        }

        // Codes 1001 (pick) and 1002 (take) answer the single-Uri callback, and 1005/1006 answer
        // the array callback; pickPicture and takePicture choose the code. Other codes only reset
        // onOtherButtonClick.
        switch (requestCode) {
            // 选择或拍摄照片，回调 mUploadMsg
            case 1001:
            case 1002:

                if (mUploadMsg == null) {
                    return;
                }

                String imagePath = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);

                Uri result = null;

                if (!TextUtils.isEmpty(imagePath) && resultCode == Activity.RESULT_OK) {
                    result = Uri.fromFile(new File(imagePath));
                }

                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;

                break;
            // 选择或拍摄照片，回调 mUploadMsgForAndroid5
            case 1005:
            case 1006:

                if (mUploadMsgForAndroid5 == null) {
                    return;
                }
                String imagePathForAndroid5 = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);

                Uri result5 = null;

                if (!TextUtils.isEmpty(imagePathForAndroid5) && resultCode == Activity.RESULT_OK) {
                    result5 = Uri.fromFile(new File(imagePathForAndroid5));

                }

                // When the path could not be resolved, an empty array rather than null tells the
                // page that no file was chosen.
                if (result5 != null) {
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{result5});
                } else {
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMsgForAndroid5 = null;

                break;
        }
        onOtherButtonClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        mWebView.onPause();
        // pauseTimers pauses script timers for every WebView in the process, not only this one;
        // onResume resumes them.
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        mWebView.onResume();
        mWebView.resumeTimers();
    }

    private class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            // The page title replaces the action bar title only when no title was passed at launch
            // and the fragment is still attached.
            if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title) && getActivity() != null) {
                getActivity().setTitle(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar follows progress and stays visible below 100, e.g. 40 shows it at 40%; at
            // exactly 100 it is made invisible but keeps its space.
            mProgressWebView.getProgressBar().setProgress(newProgress);
            if (newProgress != 100) {
                mProgressWebView.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                mProgressWebView.getProgressBar().setVisibility(View.INVISIBLE);

            }
        }

        /**
         * Legacy single-file chooser entry; acceptType is ignored. The other two overloads end up
         * here, so every variant stores the callback and shows the same sheet.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            mUploadMsg = uploadMsg;
            showActionSheet();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Stores the array callback; fileChooserParams is not consulted. Returning true tells the
         * view that this fragment will answer the callback, which happens later in
         * onActivityResult or initValueCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            mUploadMsgForAndroid5 = filePathCallback;
            showActionSheet();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The alert text appears as a toast and is confirmed at once, so page script continues
            // without a dialog.
            ToastUtil.showMessage(message);
            result.confirm();
            return true;
        }
    }

    /**
     * Uses request code 1001 when the single-Uri callback is pending and 1005 otherwise. If the
     * launch fails, the exception message is shown and the pending callback is cancelled.
     */
    private void pickPicture() {

        try {
            mSourceIntent = ImagePictureUtil.choosePicture();
            getActivity().startActivityForResult(mSourceIntent,
                    mUploadMsg != null ?
                            1001
                            : 1005
            );

        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
            initValueCallback();
        }
    }

    /**
     * Follows the same scheme as pickPicture with codes 1002/1006; mSourceIntent is kept so
     * retrievePath can find the captured file.
     */
    private void takePicture() {
        try {
            mSourceIntent = ImagePictureUtil.takeBigPicture("");
            getActivity().startActivityForResult(mSourceIntent,
                    mUploadMsg != null ?
                            1002
                            : 1006
            );

        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
            initValueCallback();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The close and refresh items follow mShowCloseMenu and mShowUpload; onBackPressed
        // invalidates the menu so this runs again after the first back step.
        if (isNeedOptionsMenu()) {
            inflater.inflate(R.menu.menu_webview, menu);
            menu.findItem(R.id.menu_close).setVisible(mShowCloseMenu);
            menu.findItem(R.id.detail_menu_refresh).setVisible(mShowUpload);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The selection is still passed to super, and its return value is returned.
        switch (item.getItemId()) {
            case R.id.menu_close:
                getActivity().finish();
                break;
            case R.id.detail_menu_refresh:
                reload();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclass hook; returning false skips inflating the web menu.
     */
    protected boolean isNeedOptionsMenu() {
        return true;
    }

    /**
     * Subclass hook; returning false skips the initial loadUrl in onActivityCreated.
     */
    protected boolean isNeedInitLoad() {
        return true;
    }

    /**
     * Offers pick (index 0) and take (index 1). Dismissing without a choice, by cancel or by
     * touching outside, cancels the pending callback in onDismiss. Choosing an option sets
     * onOtherButtonClick first, so onDismiss leaves the callback for onActivityResult.
     */
    public void showActionSheet() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        ActionSheet.createBuilder(getActivity(), fm)
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(
                        getString(R.string.pick_picture),
                        getString(R.string.take_picture))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                          boolean isCancel) {
                        if (!onOtherButtonClick) {
                            initValueCallback();
                        }
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        onOtherButtonClick = true;
                        switch (index) {
                            case 0:
                                pickPicture();
                                break;
                            case 1:
                                takePicture();
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    /**
     * back 事件
     */
    @Override
    public boolean onBackPressed() {
        // With mCanGoBack, returns true only when page history had an entry to go back to; false
        // lets the host handle the key. Without mCanGoBack, the base class decides.
        boolean isHandler = false;
        if (mCanGoBack) {
            isHandler = mWebView.canGoBack();
            if (isHandler) {
                // After the first in-page back step, the close item becomes visible so the user
                // can leave the screen directly.
                mShowCloseMenu = true;
                mWebView.goBack();
                getActivity().supportInvalidateOptionsMenu();
            }
        } else {
            isHandler = super.onBackPressed();
        }
        return isHandler;
    }

    private void reload() {
        if (mProgressWebView != null && mWebView != null) {
            // Clears the cache, disk files included, so the reload fetches the page again.
            mWebView.clearCache(true);
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the cookies for the launch URL, then removes the bridge and destroys the view.
        // Setting mWebView to null makes reload skip the destroyed view.
        super.onDestroy();

        try {
            if (mProgressWebView != null) {
                mProgressWebView.clearCookies(mURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            mWebView.removeJavascriptInterface("App");
            mWebView.destroy();
            mWebView = null;
        }
    }
}
