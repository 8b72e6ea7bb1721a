/*
 * Stops or deletes the user's own job-seeking posts. Both methods show loading and post the user
 * id with the post id. onSuccess hides loading and calls stopSuccess or deleteSuccess by exact
 * URL, and onFailure only hides loading.
 */
package com.evvodex.project.model;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.JobLookingPresenter;

/**
 * 我的找活
 */
public class JobLookingModel extends ListRequestModel<JobLookingPresenter> {
    public JobLookingModel(JobLookingPresenter presenter) {
        super(presenter);
    }

    /**
     * 停止找活
     *
     * @param joblId 找活id
     */
    public void stopJobLooking(String joblId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("joblId", joblId);
        // No context check comes before this post, unlike the other models; the presenter's
        // context is passed as it is.
        post(mPresenter.getContext(), KtpApi.stopJobLooking(), params);
    }

    /**
     * 删除找活
     *
     * @param joblId 找活id
     */
    public void deleteJobLooking(String joblId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("joblId", joblId);
        post(mPresenter.getContext(), KtpApi.deleteJobLooking(), params);
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        mPresenter.hideLoading();
        // Stop and delete use separate endpoints, so each success reaches its own callback. In the
        // detail model, by contrast, stop and delete share one endpoint.
        if (url.equals(KtpApi.stopJobLooking())) {
            mPresenter.stopSuccess();
        } else if (url.equals(KtpApi.deleteJobLooking())) {
            mPresenter.deleteSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        mPresenter.hideLoading();
    }
}
