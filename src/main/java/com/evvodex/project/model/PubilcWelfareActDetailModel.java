/*
 * Loads the detail of one public welfare activity and records an integral task for the user, both
 * as POSTs that carry the logged-in user id. getDetail and saveIntegralFraction each show the
 * loading indicator, and onSuccess and onFailure hide it. Only a detail response is parsed and
 * passed to callbackDetail, so a successful save produces no presenter callback.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.PublicWelfareActDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.PubilcWelfareActDetailPresenter;

/**
 * 公益活动详情
 */
public class PubilcWelfareActDetailModel extends BaseModel<PubilcWelfareActDetailPresenter> {
    public PubilcWelfareActDetailModel(PubilcWelfareActDetailPresenter presenter) {
        super(presenter);
    }

    /**
     * 公益活动详情
     *
     * @param id
     */
    public void getDetail(String id) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("actId", id);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getPublicWelfareActivityDetailUrl(), params);
    }

    /**
     * 报名
     *
     * @param userId
     */
    public void signUp(String userId) {

    }

    /**
     * 保存积分
     */
    public void saveIntegralFraction() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // The task id is a fixed value rather than a parameter, so every call records against the
        // same task.
        params.put("integeralTaskId", "204");
        post(mPresenter.getContext(), KtpApi.saveIntegralFractionUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        // Calling equals on the constant avoids a NullPointerException when url is null.
        if (KtpApi.getPublicWelfareActivityDetailUrl().equals(url)) {
            PublicWelfareActDetailBean bean = PublicWelfareActDetailBean.parse(content, PublicWelfareActDetailBean.class);
            if (bean != null) {
                mPresenter.callbackDetail(bean.getContent());
            }

        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        // A failure of either request only clears the loading indicator, and no error reaches the
        // presenter.
        mPresenter.hideLoading();
    }
}
