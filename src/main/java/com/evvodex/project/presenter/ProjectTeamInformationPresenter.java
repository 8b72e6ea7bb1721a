/*
 * Requests a project team's list. getProjectTeamList sends the user id as u_id and the team id as
 * po_id through the list model inherited from ListRequestPresenter, which handles the response.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.http.RequestParams;

public class ProjectTeamInformationPresenter extends ListRequestPresenter<ListRequestContract.View> {

	public ProjectTeamInformationPresenter(ListRequestContract.View view) {
		super(view);
	}

	public void getProjectTeamList(String userId,String teamId) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", userId);
		params.put("po_id", teamId);
		mModel.requestList(KtpApi.getProjectTeamList(), params);
	}
}
