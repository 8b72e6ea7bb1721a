/*
 * Presenter for searching workers with paging. requestList builds the query and hands it to the
 * ProjectSearchWorkerModel created in newModel, and results come back through the inherited list
 * machinery.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.ProjectSearchWorkerContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.ProjectSearchWorkerModel;

import java.util.List;

public class ProjectSearchWorkerPresenter extends ListRequestPresenter<ProjectSearchWorkerContract.View> implements ProjectSearchWorkerContract.Presenter {

	public ProjectSearchWorkerPresenter(ProjectSearchWorkerContract.View view) {
		super(view);
	}

	@Override
	protected ListRequestModel newModel() {
		return new ProjectSearchWorkerModel(this);
	}

	/**
	 * s_key is added only for a non-empty key, so a null or empty key sends an unfiltered query.
	 * Page size goes under the name pagec, e.g. pageNo 1 and pageSize 20 send page=1 and pagec=20.
	 */
	public void requestList(String userId,String key,int pageNo,int pageSize) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",userId);
		if (!TextUtils.isEmpty(key)) {
			params.put("s_key",key);
		}
		params.put("page",String.valueOf(pageNo));
		params.put("pagec",String.valueOf(pageSize));
		mModel.requestList(KtpApi.getProjectWorkerListUrl(), params);
	}

	@Override
	public void callbackSortlist(List<User> userList) {

	}

}
