/*
 * Presenter for creating or editing a project. It forwards form fields to OrgBaseModel, shows
 * loading before each request and hides it when the model calls back, then routes the result to
 * the view. addProjectInfo sends one add-or-update call and picks the add or the edit view
 * callback by its flag. getProjectInfo loads one project by id, and saveProject hands the id and
 * the add flag straight to the model.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.ProjectInfoNew;
import com.evvodex.project.contract.ProjectCreateContract;
import com.evvodex.project.model.OrgBaseModel;

import java.util.List;

/**
 * 创建项目
 */
public class ProjectCreatePresenter extends BasePresenter<ProjectCreateContract.View> implements ProjectCreateContract.Presenter {

	private OrgBaseModel mOrgBaseModel;

	private ProjectCreateContract.View mView;

	public ProjectCreatePresenter(ProjectCreateContract.View view) {
		mView = view;
		mOrgBaseModel = new OrgBaseModel(this);
	}

	/**
	 * proId and isAddProjects travel separately: the model receives proId for its add-or-update
	 * call, while isAddProjects only chooses which view callback gets the result. Only the add
	 * path passes the returned ContentBean on to the view.
	 */
	public void addProjectInfo(boolean isAddProjects, String proId, String projectName, String projectType, String area, String coverUri,
							   String startTime, String endTime, String description, boolean visibility, String address,
							   List<LatLng> latLngList, List<Integer> types, String joinAuth,
							   String contactName, String contactPhone) {
		showLoading();
		mOrgBaseModel.addOrUpdateProjectInfo(proId, projectName, projectType, area, description, address, coverUri,
				startTime, endTime, visibility, latLngList, types, joinAuth, contactName, contactPhone, new OrgBaseModel.OrgRequestCallback<ProjectInfoNew.ContentBean>() {
					@Override
					public void onResponse(boolean isOk, ProjectInfoNew.ContentBean projectInfo, String errorMessage) {
						hideLoading();
						if (isAddProjects) {
							mView.addProjectCallBack(isOk, projectInfo, errorMessage);
						} else {
							mView.editProjectCallBack(isOk, errorMessage);
						}
					}
				});
	}

	public void getProjectInfo(String projectId) {
		// A null or empty id returns at once, so neither the loading indicator nor the view
		// callback fires.
		if(!TextUtils.isEmpty(projectId)){
			showLoading();
			mOrgBaseModel.getProjectInfo(projectId, new OrgBaseModel.OrgRequestCallback<ProjectInfoNew.ContentBean>() {
				@Override
				public void onResponse(boolean isOk, ProjectInfoNew.ContentBean projectInfoData, String errorMessage) {
					// Here the view is called before hideLoading, the reverse of the order in
					// addProjectInfo.
					mView.getProjectInfoCallback(isOk,projectInfoData,errorMessage);
					hideLoading();
				}
			});
		}
	}

	public void saveProject(String projectId, boolean isAdd) {
		mOrgBaseModel.saveProject(projectId, isAdd);
	}

	public ProjectCreatePresenter(ProjectCreateContract.CreateView mView) {
		this.mOrgBaseModel = new OrgBaseModel(this);
	}
}
