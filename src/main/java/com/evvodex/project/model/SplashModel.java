/*
 * Requests an app token and stores it both in the Device instance and in the "token" preference.
 * It also posts a device update. Only the token reply is handled; the device-update reply gets
 * only the base class handling.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.UserTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SplashPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

public class SplashModel extends BaseModel<SplashPresenter> {
    private SplashPresenter mPresenter;

    public SplashModel(SplashPresenter presenter) {
        super(presenter);
        mPresenter = presenter;
    }

    public void requestToken() {
        // Uses the token parameter set instead of the default parameters that the other requests
        // use.
        RequestParams requestParams = RequestParams.getTokenParams();
        get(mPresenter.getContext(), KtpApi.getTokenUrl(), requestParams);
    }

    public void updateDevice(String projectId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", projectId);
        // The device code is fixed to "A" and the argument is sent under the userId key.
        params.put("device", "A");
        post(mPresenter.getContext(), KtpApi.getUpdateDeviceUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String rawData) {
        super.onSuccess(url, rawData);

        if (StringUtil.equalsNotNull(KtpApi.getTokenUrl(), url)) {
            UserTokenBean bean = UserTokenBean.parse(rawData);
            // When the reply has no token wrapper, the method logs and returns, so nothing is
            // stored and the earlier token, if any, stays in place.
            if (bean == null || bean.getUserToken() == null) {
                LogUtil.d("requestToken reply has no token");
                return;
            }

            String token = bean.getUserToken().getUrserToken();
            // The token is written to memory and to preferences one after the other, so the two
            // copies hold the same value after a successful reply.
            Device.getInstance().setToken(token);
            KtpApp.getInstance().getPreferenceConfig().setString("token", token);
            LogUtil.d("requestToken token received");
        }
    }

}
