/*
 * Runs the login screen's network calls: the image-code URL, the SMS code, login, the access token
 * and device registration. Replies arrive in the overridden onSuccess and onFailure, which tell
 * them apart by comparing the URL with the KtpApi addresses. A successful login stores the user,
 * notifies the presenter, binds the push alias and then posts updateDevice with the new user id. A
 * token reply is stored both in the Device singleton and in preferences under "token".
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.bean.UserTokenBean;
import com.evvodex.project.common.JPushAliasManager;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.LoginPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

public class LoginModel extends BaseModel<LoginPresenter> {

    /**
     * Holds the same presenter that was passed to super, typed as LoginPresenter.
     */
    private LoginPresenter mPresenter;

    public LoginModel(LoginPresenter presenter) {
        super(presenter);
        mPresenter = presenter;
    }

    /**
     * 请求图片验证码地址,拼接后的地址
     */
    public String requestImageCode() {
        // Only builds the full URL with the default params appended. No request is sent here.
        return OkHttpUtil.makeURL(KtpApi.getImageCodeUrl(), RequestParams.getDefaultParams());
    }

    /**
     * 请求登录信息
     */
    public void login(String account, String code) {
        // The loading view is hidden in onSuccess for the login URL, or in onFailure for any URL.
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_name", account);
        params.put("yzm", code);
        post(mPresenter.getContext(), KtpApi.getLoginUrl(), params);
    }

    public void requestCode(String phone, String code) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("yzm", code);
        params.put("sj", phone);
        params.put("smstype", "1");
        get(mPresenter.getContext(), KtpApi.getVertifyCodeUrl(), params);
    }

    public void requestToken() {
        get(mPresenter.getContext(), KtpApi.getTokenUrl(), RequestParams.getTokenParams());
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (KtpApi.getVertifyCodeUrl().equals(url)) {
            mPresenter.requestCodeSuccess();
        } else if (KtpApi.getLoginUrl().equals(url)) {
            mPresenter.hideLoading();
            UserBean bean = UserBean.parse(response, UserBean.class);
            // A reply without a user ends here with only the loading view hidden and no further
            // presenter callback.
            if (bean != null && bean.getUser() != null) {
                User user = bean.getUser();
                // Saved before loginSuccess runs, so the stored user info is already in place when
                // the presenter is told.
                UserInfoManager.saveUserInfoWhenLogin(mPresenter.getContext(), user);

                String userId = bean.getUser().getUserId();

                mPresenter.loginSuccess(userId, bean.getUser().getLoginType());

                // 绑定极光别名
                JPushAliasManager.bindAlias(mPresenter.getContext());

                updateDevice(userId);
            }
        } else if (StringUtil.equalsNotNull(KtpApi.getTokenUrl(), url)) {
            // Each step of this chain has to return non-null. The token is kept in memory and also
            // written to preferences.
            String tokenStr = UserTokenBean.parse(response).getUserToken().getUrserToken();
            Device.getInstance().setToken(tokenStr);
            KtpApp.getInstance().getPreferenceConfig().setString("token", tokenStr);
            mPresenter.getTokenCallback(true);
            LogUtil.d("requestToken token . ");
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // Runs for every failing URL, not only for login.
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getLoginUrl())) {
            BaseBean baseBean = BaseBean.parse(response);
            // Only a business status code of 404 in the failure body leads to loginFailJump. The
            // network checks below run either way.
            if (baseBean != null && baseBean.getBusinessStatus() != null && baseBean.getBusinessStatus().getCode() == 404) {
                mPresenter.loginFailJump();
            }
            // Network errors are recognised by exception class names inside the failure text, so
            // any other failure shows no toast here.
            if (response.contains("java.net.UnknownHostException")) {
                ToastUtil.showMessage("网络连接错误,请检查你的网络");
            } else if (response.contains("java.net.SocketTimeoutException") || response.contains("org.apache.http.conn.ConnectTimeoutException")) {
                ToastUtil.showMessage("网络超时");
            }
        } else if (StringUtil.equalsNotNull(KtpApi.getTokenUrl(), url)) {
            mPresenter.getTokenCallback(false);
        }
    }

    public void updateDevice(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("device", "A");
        post(mPresenter.getContext(), KtpApi.getUpdateDeviceUrl(), params);
    }
}
