/*
 * Presenter for one recruitment's detail screen. The list loads through ListRequestPresenter with
 * a ProjectRecruitDetailModel. Stop and delete actions go to that model, which reports back
 * through stopSuccess and deleteSuccess; both forward to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.ProjectRecruitDetailContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.ProjectRecruitDetailModel;

/**
 * 我的招募详情
 */
public class ProjectRecruitDetailPresenter extends ListRequestPresenter<ProjectRecruitDetailContract.View> implements ProjectRecruitDetailContract.Presenter {

	public ProjectRecruitDetailPresenter(ProjectRecruitDetailContract.View view) {
		super(view);
	}

	@Override
	protected ListRequestModel newModel() {
		return new ProjectRecruitDetailModel(this);
	}

	@Override
	public void requestListSuccess() {

	}

	/**
	 * The cast holds only while mModel is the ProjectRecruitDetailModel type that newModel
	 * creates.
	 */
	public void stopRecruit(String jobId) {
		((ProjectRecruitDetailModel) mModel).stopRecruit(jobId);
	}

	@Override
	public void stopSuccess() {
		mView.stopSuccess();
	}

	public void deleteRecruit(String jobId) {
		((ProjectRecruitDetailModel) mModel).deleteRecruit(jobId);
	}

	@Override
	public void deleteSuccess() {
		mView.deleteSuccess();
	}

	/**
	 * Requests the detail list for one jobId, using the default parameters plus jobId.
	 */
	public void getMyRecruitList(String jobId) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("jobId", jobId);
		mModel.requestList(KtpApi.getRecruitDetail(), params);
	}
}
