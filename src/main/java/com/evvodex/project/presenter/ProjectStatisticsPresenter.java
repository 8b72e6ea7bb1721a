/*
 * Loads two things for the statistics screen in parallel, the GZ person list and the project
 * detail, both for the project id held by KtpApp, and delivers them to the view together. Each
 * request clears its own finish flag when sent and sets it in its callback. callbackByAllLoaded
 * hides loading and calls the view only when both flags are true, so whichever response arrives
 * second triggers the single view call. Flags are set whether isOk is true or not, so the view
 * gets whatever bean each callback delivered.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ProjectDetailInfo;
import com.evvodex.project.bean.ProjectGzPersons;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.contract.ProjectStatisticsContract;
import com.evvodex.project.model.OrgBaseModel;

/**
 * 项目统计
 */
public class ProjectStatisticsPresenter extends BasePresenter<ProjectStatisticsContract.View> implements ProjectStatisticsContract.Presenter {

	private OrgBaseModel mOrgBaseModel;

	private ProjectStatisticsContract.View mView;
	ProjectDetailInfo.ContentBean mProjectInfoBean;
	private ProjectGzPersons mStatisticsBean;
	/**
	 * This flag and the next are completion markers; both must be true before the view is called.
	 */
	private boolean mLoadStatisticsFinish;
	private boolean mLoadProjectInfoFinish;

	public ProjectStatisticsPresenter(ProjectStatisticsContract.View view) {
		mView = view;
		mOrgBaseModel = new OrgBaseModel(this);
	}

	public void getProjectStatisticsList(String projectId) {
		showLoading();
		getProjectGZPerson();
		getProjectInfo();
	}

	/**
	 * Marks the GZ person side finished without storing content, so it can complete the pair using
	 * whatever mStatisticsBean already holds.
	 */
	@Override
	public void callBackContent(ProjectStatisticsBean.Content content) {
		mLoadStatisticsFinish = true;
		callbackByAllLoaded();
	}

	@Override
	public void callBackError(String message) {

	}

	private void getProjectInfo() {
		// The flag is reset before sending, so a reload waits for the fresh response instead of
		// finishing on the old flag.
		mLoadProjectInfoFinish = false;
		mOrgBaseModel.getProjectDetailInfo(KtpApp.getProjectId(), new OrgBaseModel.OrgRequestCallback<ProjectDetailInfo.ContentBean>() {
			@Override
			public void onResponse(boolean isOk, ProjectDetailInfo.ContentBean projectInfoBean, String errorMessage) {
				mProjectInfoBean = projectInfoBean;

				mLoadProjectInfoFinish = true;
				callbackByAllLoaded();
			}
		});
	}

	private void getProjectGZPerson() {
		// Cleared for the same reason as mLoadProjectInfoFinish.
		mLoadStatisticsFinish = false;
		mOrgBaseModel.getProjectGZListInfo(KtpApp.getProjectId(), new OrgBaseModel.OrgRequestCallback<ProjectGzPersons>() {
			@Override
			public void onResponse(boolean isOk, ProjectGzPersons data, String errorMessage) {
				mStatisticsBean = data;

				mLoadStatisticsFinish = true;
				callbackByAllLoaded();
			}
		});
	}

	private void callbackByAllLoaded() {
		if (mLoadProjectInfoFinish && mLoadStatisticsFinish) {
			hideLoading();
			mView.callBackContent(mStatisticsBean, mProjectInfoBean);
		}
	}
}
