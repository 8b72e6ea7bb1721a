/*
 * Presenter for work-log statistics. Three query methods build POST parameters that carry the
 * current project id and the signed-in user id, plus a date range and other filters, and pass them
 * to the inherited list model, which reports through the list view callbacks. delete bypasses the
 * list model, issues its own GET and reports a boolean to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectWeeklyContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;

/**
 * 工作日志(周报)
 */
public class ProjectWeeklyPresenter extends ListRequestPresenter<ProjectWeeklyContract.View> {

	public ProjectWeeklyPresenter(ProjectWeeklyContract.View view) {
		super(view);
	}

	/**
	 * Summary over the range startDate to endDate; the dates are passed through as given, with no
	 * format check here.
	 */
	public void requestList(String startDate, String endDate) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("projectId", KtpApp.getProjectId());
		params.put("userId",UserInfoManager.getInstance().getUserId());
		params.put("startDate",startDate);
		params.put("endDate",endDate);
		mModel.requestListPost(KtpApi.getWorkLogStatistics(), params);
	}

	/**
	 * Same parameters as requestList plus wl_type, sent to the detail endpoint.
	 */
	public void requestDetailList(String startDate, String endDate, String wlType) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("projectId", KtpApp.getProjectId());
		params.put("userId",UserInfoManager.getInstance().getUserId());
		params.put("startDate",startDate);
		params.put("endDate",endDate);
		params.put("wl_type",wlType);
		mModel.requestListPost(KtpApi.getWorkLogStatisticsDetail(), params);
	}

	/**
	 * Adds teamid and paging on top of the detail filters; e.g. pageNo 1 and pageSize 20 are sent
	 * as "1" and "20". The paging keys here are pageNo and pageSize.
	 */
	public void requestDetailByTeamList(String teamId, String startDate, String endDate, String wlType, int pageNo, int pageSize) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("projectId", KtpApp.getProjectId());
		params.put("userId",UserInfoManager.getInstance().getUserId());
		params.put("startDate",startDate);
		params.put("endDate",endDate);
		params.put("wl_type",wlType);
		params.put("teamid", teamId);
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		mModel.requestListPost(KtpApi.getWorkLogListbyTeam(), params);
	}

	/**
	 * A GET with isdel set to "1" removes work log wlid; the result is the server's business status.
	 */
	public void delete(String wlid) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("send_uid", UserInfoManager.getInstance().getUserId());
		params.put("pro_id", KtpApp.getProjectId());
		params.put("isdel", "1");
		params.put("wl_id",wlid);
		OkHttpUtil.getInstance().get(getContext(), KtpApi.deleteWorkRecord(), params,new RawResponseHandler(){

			@Override
			public void onSuccess(String url, int retcode, String message) {
				BaseBean bean = BaseBean.parse(message);
				// True needs both a parsed body and a business-OK status; a null parse result
				// counts as failure.
				mView.deleteSuccess(bean != null && bean.isBusniessOk());
			}

			@Override
			public void onFailure(String url, int retcode, String message) {
				// Transport failures also report false, so the view gets a deleteSuccess call on
				// both paths.
				mView.deleteSuccess(false);
			}
		});
	}
}
