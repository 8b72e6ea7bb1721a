/*
 * Requests a worker's credit records or skill records, one page at a time and optionally limited
 * by year and month, and passes the parsed list to the presenter. Both requests share a single
 * onSuccess, which parses every response as WorkerCreditGradeBean and hands its credit list to
 * callbackSortlist, whatever the URL.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.WorkerCreditGradeBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyGradeRecordPresenter;

public class MyGradeRecordModel extends BaseModel<MyGradeRecordPresenter> {

	public MyGradeRecordModel(MyGradeRecordPresenter presenter) {
		super(presenter);
	}
    
	/**
	 * page and pagec are sent as strings; keyword is accepted but not sent.
	 */
	public void requestCreditList(String u_id, String gr_uid,String keyword,int page,int pagec,String year1,String month1){
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", u_id);
		params.put("gr_uid", gr_uid);
		params.put("page", String.valueOf(page));
		params.put("pagec", String.valueOf(pagec));
		if(!TextUtils.isEmpty(year1)){
            params.put("year1",year1);
        }
        if(!TextUtils.isEmpty(month1)){
            params.put("month1",month1);
        }
        // The same year and month fill both year1/month1 and year2/month2, and each key is left
        // out when its value is empty.
        if(!TextUtils.isEmpty(year1)){
            params.put("year2",year1);
        }
        if(!TextUtils.isEmpty(month1)){
            params.put("month2",month1);
        }
        get(mPresenter.getContext(), KtpApi.getCheckWorkerCreditList(), params);
	}
    
	/**
	 * Sends the same keys as requestCreditList, only in a different order, to the skill-list
	 * endpoint.
	 */
	public void requestSkillList(String u_id, String gr_uid, String keyword,int page,int pagec,String year1,String month1) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", u_id);
		params.put("gr_uid", gr_uid);
		if(!TextUtils.isEmpty(year1)){
            params.put("year1",year1);
        }
        if(!TextUtils.isEmpty(month1)){
            params.put("month1",month1);
        }
        if(!TextUtils.isEmpty(year1)){
            params.put("year2",year1);
        }
        if(!TextUtils.isEmpty(month1)){
            params.put("month2",month1);
        }
		params.put("page", String.valueOf(page));
		params.put("pagec", String.valueOf(pagec));
		get(mPresenter.getContext(), KtpApi.getCheckWorkerSkillList(), params);
	}
	
	@Override
	protected void onSuccess(String url, String returnString) {
		super.onSuccess(url, returnString);
		mPresenter.hideLoading();
		// There is no URL check here, so a skill-list response is parsed the same way and its
		// credit list is what reaches callbackSortlist.
		WorkerCreditGradeBean bean = WorkerCreditGradeBean.parse(returnString, WorkerCreditGradeBean.class);
		if (bean != null && bean.getContent() != null) {
			mPresenter.callbackSortlist(bean.getContent().getCreditList());
		}
	}

	@Override
	protected void onFailure(String url, String returnString) {
		super.onFailure(url, returnString);
		mPresenter.hideLoading();
	}
}
