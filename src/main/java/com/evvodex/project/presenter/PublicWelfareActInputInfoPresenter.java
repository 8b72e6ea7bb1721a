/*
 * Signs the current user up for a public welfare activity. request() builds a form from the
 * logged-in user's id and the caller's values, shows loading, and posts it to the sign-up URL. The
 * shared mHandler then hides loading and either forwards success to the view through
 * callbackSuccess() or toasts and logs the error message.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PublicWelfareActInputInfoContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

public class PublicWelfareActInputInfoPresenter extends BasePresenter<PublicWelfareActInputInfoContract.View> implements
        PublicWelfareActInputInfoContract.Presenter {

    private PublicWelfareActInputInfoContract.View mView;

    public PublicWelfareActInputInfoPresenter(PublicWelfareActInputInfoContract.View view) {
        this.mView = view;
    }

    /**
     * Parameter names do not match the form keys: biaTitle is sent as biaName and userNice as
     * bieUseName. The user id is read from UserInfoManager at call time rather than passed in.
     */
    public void request(String biaId, String userNice,String biaTitle,String biePhone,String bieWx) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("bieUseId", UserInfoManager.getInstance().getUserId());
        params.put("biaId", biaId);
        params.put("bieUseName", userNice);
        params.put("biaName",biaTitle);
        params.put("biePhone",biePhone);
        params.put("bieWx",bieWx);

        showLoading();
        OkHttpUtil.getInstance().post(getContext(), KtpApi.signUpPublicWelfareActivityUrl(), params, mHandler);
    }

    @Override
    public void callbackSuccess() {
        this.mView.callbackSuccess();
    }

    /**
     * One handler instance serves every request() call, and both of its callbacks call
     * hideLoading() first, so every response ends the loading state.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String tag, int code, String response) {
            hideLoading();
            BaseBean bean = BaseBean.parse(response);
            // The outer check pairs isOk() with getMessage() and the inner one pairs
            // isBusniessOk() with getBusniessMessage(). The view hears of success only when both
            // checks pass.
            if (bean.isOk()) {
                if (bean.isBusniessOk()) {
                    callbackSuccess();
                } else {
                    ToastUtil.showMessage(bean.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + bean.getBusniessMessage());
                }
            } else {
                ToastUtil.showMessage(bean.getMessage());
                LogUtil.d("request failure . " + bean.getMessage());
            }
        }

        @Override
        public void onFailure(String tag, int code, String message) {
            hideLoading();
            ToastUtil.showMessage(message);
            LogUtil.d("request failure . " + message);
        }
    };

}
