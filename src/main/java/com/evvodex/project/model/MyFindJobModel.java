/*
 * Loads the job screening options and submits job applications over HTTP, and onSuccess tells the
 * responses apart by URL. Neither request is sent when the presenter has no context.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyFindJobPresenter;

public class MyFindJobModel  extends ListRequestModel<MyFindJobPresenter> {

	public MyFindJobModel(MyFindJobPresenter presenter) {
		super(presenter);
	}

	public void getScreenList() {
		RequestParams params = RequestParams.getDefaultParams();
		if (mPresenter.getContext() != null ) {
			get(mPresenter.getContext(), KtpApi.getScreenList(), params);
		}
	}
	
	public void applyRecruit(String jobId) {
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		if (mPresenter.getContext() != null ) {
			params.put("jobId", jobId);
			params.put("u_id", UserInfoManager.getInstance().getUserId());
			params.put("mobile", UserInfoManager.getInstance().getMobile());
			// The application is sent with an empty content field, alongside the job id, the user
			// id and the mobile number.
			params.put("content", "");
			post(mPresenter.getContext(), KtpApi.applyRecruit(), params);
		}
	}

	@Override
	protected void onSuccess(String url, String returnString) {
		super.onSuccess(url, returnString);
		// Loading is hidden for every success response, including screen-list results.
		mPresenter.hideLoading();
		if (url.equals(KtpApi.getScreenList())) {
			RecruitScreenBean bean = RecruitScreenBean.parse(returnString,RecruitScreenBean.class);
			if (bean != null && bean.getContent() != null) {
				mPresenter.getScreenListSuccess(bean.getContent());
			}
		} else if(url.equals(KtpApi.applyRecruit())) {
			// Any success for this URL counts as applied, without reading the body; a failure
			// reports applySuccess(false).
			mPresenter.applySuccess(true);
		}
	}

	@Override
	protected void onFailure(String url, String returnString) {
		super.onFailure(url, returnString);
		mPresenter.hideLoading();
		if(url.equals(KtpApi.applyRecruit())) {
			mPresenter.applySuccess(false);
		}
	}
}
