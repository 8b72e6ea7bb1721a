/*
 * Posts a job application built from the default params plus user id, content, job id and, when
 * present, a contact value. Loading is shown before the post and hidden on either outcome, and a
 * parsed response leads to applySuccess.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ApplyForJobPresenter;

public class ApplyForJobModel extends BaseModel<ApplyForJobPresenter> {

    public ApplyForJobModel(ApplyForJobPresenter presenter) {
        super(presenter);
    }

    public void applyForJob(String userId, String content, String jobId, String acccut) {
        mPresenter.showLoading();

        RequestParams params = RequestParams.getDefaultParams();

        params.put("u_id", userId);
        params.put("a_content", content);
        params.put("jl_id", jobId);
        // A null or empty acccut leaves a_tel out of the request entirely.
        if (!TextUtils.isEmpty(acccut)) {
            params.put("a_tel", acccut);
        }

        post(mPresenter.getContext(), KtpApi.applyForJob(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();

        WageTableDetailBean bean = WageTableDetailBean.parse(response, WageTableDetailBean.class);
        // Any non-null parse counts as success; a null parse only hides loading, so the presenter
        // gets no result call.
        if (bean != null) {
            bean.getContent();
            mPresenter.applySuccess();
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        mPresenter.hideLoading();
    }
}
