/*
 * Presenter for a worker's profile screen. requestWorkerInfo goes to ProjectUserInfoModel, whose
 * content and error callbacks are forwarded unchanged to the view. deleteOrgClassPerson uses a
 * separate OrgBaseModel to remove the user from a class, after a permission check.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.R;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.WorkerInfoBean;
import com.evvodex.project.contract.ProjectUserInfoContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.model.ProjectUserInfoModel;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectUserInfoPresenter extends BasePresenter<ProjectUserInfoContract.View> implements ProjectUserInfoContract.Presenter {

	private ProjectUserInfoModel mModel;
	private ProjectUserInfoContract.View mView;
	private OrgBaseModel mOrgBaseModel;

	public ProjectUserInfoPresenter(ProjectUserInfoContract.View view) {
		mView = view;
		mModel = new ProjectUserInfoModel(this);
		mOrgBaseModel = new OrgBaseModel(this);
	}

	public void requestWorkerInfo(String userId){
		mModel.requestWorkerInfo(userId);
	}

	@Override
	public void callBackContent(WorkerInfoBean.Content userInfoContent) {
		mView.callBackContent(userInfoContent);
	}

	@Override
	public void callBackError(String errorMessage) {
		mView.callBackError(errorMessage);
	}

	/**
	 * 删除用户
	 *
	 * @param classId
	 * @param userId
	 */
	@Override
	public void deleteOrgClassPerson(final String classId, final String userId) {
		// Without permission the user sees a toast and nothing is sent; the view callback is not
		// called in that case.
		if (!mOrgBaseModel.checkPemisson()) {
			ToastUtil.showMessage(R.string.org_pemisson_tip);
			return;
		}
		// The model takes a list of ids, so the single user is wrapped in a one-element list.
		List<String> list = new ArrayList<>();
		list.add(userId);
		mOrgBaseModel.deleteOrgPerson(classId, list, new OrgBaseModel.OrgRequestCallback<Boolean>() {
			@Override
			public void onResponse(boolean isOk, Boolean data, String errorMessage) {
				if (isOk) {
					// Posted only on success and before the view callback, so EventBus subscribers
					// learn that userId left classId.
					EventBus.getDefault().post(new ChatEventBean.DeleteOrgClassPersonEvent(classId, userId));
				}
				mView.deleteOrgClassPersonCallback(isOk, errorMessage);
			}
		});
	}

}
