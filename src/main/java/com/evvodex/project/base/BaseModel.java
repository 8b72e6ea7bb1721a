/*
 * Gives models one way to send HTTP requests through the shared OkHttpUtil instance and to turn
 * replies into the onSuccess and onFailure hooks that subclasses override. Overloads that take a
 * RawResponseHandler pass the reply straight to that handler. The other overloads use mHandler,
 * which ignores replies once the presenter's view is detached, parses each body as a BaseBean and
 * sorts it into business success, business failure or status failure. A failed call to the token
 * URL is sent again up to mTokenMaxRetryCount times, counted per model, and status code 45 clears
 * the stored token and logs the user out.
 */
package com.evvodex.project.base;

import android.content.Context;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.ToastUtil;

public abstract class BaseModel<T extends BasePresenter> {
    protected T mPresenter;
    /**
     * Called by mHandler only when the body parses and both the status and business checks pass.
     * It runs inside mHandler's try block, so an exception thrown here shows the data error view
     * instead of propagating.
     */
    protected void onSuccess(String url, String response) {

    }

    /**
     * Called by mHandler for business failures, for status failures other than a code-45 logout,
     * and for transport failures. While offline every transport failure reaches it. It is not
     * called for a parse error or when a token retry is sent instead.
     */
    protected void onFailure(String url, String response) {

    }

    /**
     * Shared by all models. With the check count < 3, failures at counts 0, 1 and 2 each send a
     * retry, so counting the first try a failing token request goes out four times before
     * onFailure runs.
     */
    private static int mTokenMaxRetryCount = 3;
    private int mTokenCurRetryCount = 0;

    public BaseModel(T presenter) {
        mPresenter = presenter;
    }

    public void post(Context context, String url, RequestParams params, RawResponseHandler rawResponseHandler) {
        OkHttpUtil.getInstance().post(context, url, params, rawResponseHandler);
    }

    public void get(Context context, String url, RequestParams params, RawResponseHandler rawResponseHandler) {
        OkHttpUtil.getInstance().get(context, url, params, rawResponseHandler);
    }

    public void post(Context context, String url, RequestParams params) {
        OkHttpUtil.getInstance().post(context, url, params, mHandler);
    }

    public void get(Context context, String url, RequestParams params) {
        OkHttpUtil.getInstance().get(context, url, params, mHandler);
    }

    public void delete(Context context, String url, RequestParams params, RawResponseHandler rawResponseHandler) {
        OkHttpUtil.getInstance().delete(context, url, params, rawResponseHandler);
    }

    public void delete(Context context, String url, RequestParams params) {
        OkHttpUtil.getInstance().delete(context, url, params, mHandler);
    }

    public void put(Context context, String url, RequestParams params) {
        OkHttpUtil.getInstance().put(context, url, params, mHandler);
    }

    /**
     * Only a successful token reply resets the count, so a later run of token failures gets a
     * fresh set of retries.
     */
    private void initTokenRetryCount(String url) {
        if (KtpApi.getTokenUrl().equals(url)) {
            mTokenCurRetryCount = 0;
        }
    }

    /**
     * With no presenter or context it neither counts nor sends and returns false, so the caller
     * reports the failure instead. The retry is always a GET with the token params through
     * mHandler.
     */
    private boolean requestToken() {
        boolean isRetry = false;
        if (mPresenter != null && mPresenter.getContext() != null) {
            mTokenCurRetryCount++;
            get(mPresenter.getContext(), KtpApi.getTokenUrl(), RequestParams.getTokenParams());
            isRetry = true;
        }
        return isRetry;
    }

    private boolean isNeedReryTokenRequest(final String url) {
        if (KtpApi.getTokenUrl().equals(url) && mTokenCurRetryCount < mTokenMaxRetryCount) {
            return requestToken();
        }
        return false;
    }


    protected  void showDataErrorView(boolean isShow){
        if(mPresenter == null || mPresenter.getView() == null){
            return;
        }

        if(mPresenter.getView() instanceof BaseFragment){
            ((BaseFragment) mPresenter.getView()).showDataErrorView(isShow);
        }

    }

    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(final String url, int statusCode, String response) {
            if (mPresenter.isViewAttach()) {
                try {
                    BaseBean bean = BaseBean.parseWithThrowsException(response);
                    // isOk is the outer status check and isBusniessOk the inner business check.
                    // Both paths under isOk end by hiding the data error view, even when a token
                    // retry has just been sent.
                    if (bean.isOk()) {
                        if (bean.isBusniessOk()) {
                            if(!TextUtils.isEmpty(bean.getIntegralMessage())){
                                ToastUtil.showMessage(bean.getIntegralMessage());
                            }
                            initTokenRetryCount(url);
                            BaseModel.this.onSuccess(url, response);
                        } else {
                            if (!isNeedReryTokenRequest(url)) {
                                BaseModel.this.onFailure(url, response);
                                ToastUtil.showMessage(bean.getBusniessMessage());
                                LogUtil.d("request busniess failure . " + bean.getBusniessMessage());
                            }
                        }
                        showDataErrorView(false);
                    } else {
                        if (!isNeedReryTokenRequest(url)) {
                            // Code 45 on any URL except the getUpLoadPicToken URL wipes the token
                            // from Device and from the saved preferences before logging out.
                            if ((bean.getStatus() != null
                                    && bean.getStatus().getCode() == 45)
                                    && !KtpApi.getUpLoadPicToken().equals(url) ) {//token失效

                                Device.getInstance().setToken("");//清空掉原来的token
                                KtpApp.getInstance().getPreferenceConfig().setString("token", "");

                                LoginAccountManager.logoutAction(true, mPresenter.getContext());
                            } else {
                                BaseModel.this.onFailure(url, response);
                                LogUtil.d("request failure . " + bean.getMessage() + " url=" + url);
                                showDataErrorView(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorView(true);
                }
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String response) {
            if (mPresenter.isViewAttach()) {
                if (NetWorkUtil.isNetworkConnected(mPresenter.getContext())) {
                    if (!isNeedReryTokenRequest(url)) {
                        BaseModel.this.onFailure(url, response);
                        LogUtil.d("request failure . onFailure:" + response + "  url=" + url);
                        if (!KtpApi.getUpLoadPicToken().equals(url)) {
                            showDataErrorView(true);
                        }
                    }

                } else {
                    BaseModel.this.onFailure(url, response);
                }
            }
        }
    };
}
