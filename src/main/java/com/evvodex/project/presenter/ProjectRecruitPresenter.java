/*
 * Presenter for the signed-in user's own recruitment list. Paged queries go through the
 * ListRequestModel built in newModel. Stop and delete actions are sent to the ProjectRecruitModel,
 * which answers through stopSuccess and deleteSuccess; both are forwarded to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectRecruitContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.ProjectRecruitModel;

public class ProjectRecruitPresenter extends ListRequestPresenter<ProjectRecruitContract.View> implements ProjectRecruitContract.Presenter {

	public ProjectRecruitPresenter(ProjectRecruitContract.View view) {
		super(view);
	}

	@Override
	protected ListRequestModel newModel() {
		return new ProjectRecruitModel(this);
	}

	/**
	 * jobType is "1" when KtpApp.isProject() is true and "2" otherwise. Paging values are sent as
	 * strings, e.g. page 2 with pageSize 20 sends page=2 and pageSize=20. pubUid limits results to
	 * the current user's postings.
	 */
	public void getMyRecruitList(int page, int pageSize,String jobObj) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("pubUid", UserInfoManager.getInstance().getUserId());
		String projectOrOrg= KtpApp.isProject() ? "1" : "2";
		params.put("jobType", projectOrOrg);
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("jobObj", jobObj);
		mModel.requestList(KtpApi.getMyRecruitList(), params);
	}

	/**
	 * Works only while mModel is the ProjectRecruitModel that newModel returns.
	 */
	public void stopRecruit(String jobId) {
		((ProjectRecruitModel) mModel).stopRecruit(jobId);
	}

	@Override
	public void stopSuccess() {
		mView.stopSuccess();
	}

	public void deleteRecruit(String jobId) {
		((ProjectRecruitModel) mModel).deleteRecruit(jobId);
	}

	@Override
	public void deleteSuccess() {
		mView.deleteSuccess();
	}
}
