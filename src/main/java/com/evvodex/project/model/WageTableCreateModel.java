/*
 * Creates and edits a wage table, lists the workers for a table and loads a table's detail. Each
 * request shows the loading indicator first. Both response paths hide it before dispatching by URL
 * to the matching presenter method.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WageTableCreatePresenter;

public class WageTableCreateModel extends BaseModel<WageTableCreatePresenter>{

	public WageTableCreateModel(WageTableCreatePresenter presenter) {
		super(presenter);
	}
	
	/**
	 * 创建工资单
	 * @param userId
	 * @param state
	 * @param year
	 * @param month
	 * @param workId
	 * @param money
	 */
	public void createWageTable(String userId,String state,String year,String month,String workId,String money){
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",userId);
		params.put("w_year", year);
		params.put("w_month", month);
		params.put("work_uid", workId);
		params.put("work_money", money);
		params.put("w_state",state);
		// Creation is sent with post, while changeWageTable sends the same fields plus wl_id with
		// get.
		post(mPresenter.getContext(), KtpApi.createWageTable(), params);
	}
	
	/**
	 * 工资单人员列表
	 * @param userId
	 */
	public void getWageWorkerList(String userId){
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",userId);
		get(mPresenter.getContext(), KtpApi.getWageWorkerList(), params);
	}
	
	/**
	 * 修改工资单
	 */
	public void changeWageTable(String userId,String state,String year,String month,String workId,String money,String wlId){
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",userId);
		params.put("w_year", year);
		params.put("w_month", month);
		params.put("work_uid", workId);
		params.put("work_money", money);
		params.put("w_state",state);
		params.put("wl_id", wlId);
		get(mPresenter.getContext(), KtpApi.changeWageTable(), params);
	}
	
	/**
	 * 工资单详情
	 */
	public void getWageDetail(String userId,String wlId){
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", userId);
		params.put("wl_id", wlId);
		get(mPresenter.getContext(), KtpApi.getWageTableDetail(), params);
	}
	

	@Override
	protected void onSuccess(String url, String response) {
		super.onSuccess(url, response);
		// Loading is hidden for every response that reaches this model, before the URL is checked.
		mPresenter.hideLoading();
		if(KtpApi.createWageTable().equals(url)){
			mPresenter.createWageTableSuccess();
		}else if(KtpApi.getWageWorkerList().equals(url)){
			// The parsed list is passed on even if parsing returned null.
			WageWorker workerList = WageWorker.parse(response,WageWorker.class); 
			mPresenter.getWageWorkerList(workerList);
		}else if(KtpApi.changeWageTable().equals(url)){
			mPresenter.changeWageTableSuccess();
		}else if(KtpApi.getWageTableDetail().equals(url)){
			WageTableDetailBean bean = WageTableDetailBean.parse(response,WageTableDetailBean.class); 
			// Detail content goes to the getWageWorkerList overload that takes the content type; a
			// null bean sends nothing.
			if(bean!=null){
				WageTableDetailBean.Content content = bean.getContent();
				mPresenter.getWageWorkerList(content);
			}
		}
	}	
	

	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		mPresenter.hideLoading();
		// Only worker-list failures reach the presenter's error; the other three requests just
		// hide loading.
		if(KtpApi.getWageWorkerList().equals(url)){
			mPresenter.error(msg);
		}
	}
	
}
