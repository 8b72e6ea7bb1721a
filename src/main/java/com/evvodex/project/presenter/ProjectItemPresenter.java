/*
 * Asks ProjectItemModel for a notification count and forwards it to the view. requestNotify starts
 * the model call, and the model answers through requestNotifyCallback, which passes the count on
 * unchanged. ProjectBaseItemPresenter also receives the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.contract.ProjectItemContract;
import com.evvodex.project.model.ProjectItemModel;

public class ProjectItemPresenter extends ProjectBaseItemPresenter implements ProjectItemContract.Presenter {

	private ProjectItemModel mProjectItemModel;
	private ProjectItemContract.View mView;

	public ProjectItemPresenter(ProjectItemContract.View view) {
		super(view);
		mView = view;
		mProjectItemModel = new ProjectItemModel(this);
	}

	@Override
	public void requestNotify() {
		mProjectItemModel.requestNotify();
	}

	@Override
	public void requestNotifyCallback(int count) {
		mView.requestNotifyCallback(count);
	}

}
