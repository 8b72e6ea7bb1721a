/*
 * Stops or deletes a recruitment posting on the detail screen. Both requests show loading and post
 * the current user as pubUid with the jobId. onSuccess hides loading and calls stopSuccess or
 * deleteSuccess according to the URL, and onFailure only hides loading.
 */
package com.evvodex.project.model;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ProjectRecruitDetailPresenter;

public class ProjectRecruitDetailModel extends ListRequestModel<ProjectRecruitDetailPresenter> {

    public ProjectRecruitDetailModel(ProjectRecruitDetailPresenter presenter) {
        super(presenter);
    }

    public void stopRecruit(String jobId) {
        // Loading is shown here and hidden in onSuccess or onFailure, whichever the response
        // reaches.
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("jobId", jobId);
        post(mPresenter.getContext(), KtpApi.stopRecruit(), params);
    }

    public void deleteRecruit(String jobId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("jobId", jobId);
        post(mPresenter.getContext(), KtpApi.deleteRecruit(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        // Any other URL handled here only hides loading.
        if (url.equals(KtpApi.stopRecruit())) {
            mPresenter.stopSuccess();
        } else if (url.equals(KtpApi.deleteRecruit())) {
            mPresenter.deleteSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        super.onFailure(url, errorMsg);
        // The presenter gets no stop or delete failure callback, only the hidden loading.
        mPresenter.hideLoading();
    }
}
