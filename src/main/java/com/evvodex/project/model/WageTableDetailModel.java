/*
 * Fetches one wage table's detail for a user id and wage-list id and hands its content to the
 * presenter. A loading indicator is shown before the GET and is hidden in both onSuccess and
 * onFailure.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WageTableDetailPresenter;

public class WageTableDetailModel extends BaseModel<WageTableDetailPresenter>
{
	 
	
	public WageTableDetailModel(WageTableDetailPresenter mPresenter)
	{
		super(mPresenter); 
	}
	public void getWageDetail(String u_id,String wl_id)
	{
		
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", u_id);
		params.put("wl_id", wl_id);
		get(mPresenter.getContext(), KtpApi.getWageTableDetail(), params);
		
	}
	@Override
	protected void onSuccess(String url, String result) {
		super.onSuccess(url, result);
		mPresenter.hideLoading();
		// If parsing gives null, the presenter gets no callback. The content passed on is not
		// null-checked and may itself be null.
		WageTableDetailBean wb = WageTableDetailBean.parse(result, WageTableDetailBean.class);
		if(wb!=null)
		{
			WageTableDetailBean.Content c = wb.getContent();
			mPresenter.getWageWorkerList(c);
		}
		
 

	}
	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		mPresenter.hideLoading();
	}
}
