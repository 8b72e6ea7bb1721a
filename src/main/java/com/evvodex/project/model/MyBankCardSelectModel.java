/*
 * Lists the system's bank cards and sets the user's default card through two HTTP calls. A loading
 * indicator is shown before each call and hidden when any response or failure comes back, so the
 * indicator pairs up with each request. onSuccess tells the two responses apart by URL.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.SystemBankBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyBankCardSelectPresenter;

public class MyBankCardSelectModel  extends BaseModel<MyBankCardSelectPresenter> {

	public MyBankCardSelectModel(MyBankCardSelectPresenter presenter) {
		super(presenter);
	}
	
	public void saveBankCard(String bankNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("bankNo", bankNo);
        // popType carries the app identity as a string, and poId carries the app-wide value from
        // KtpApp, alongside the user id and card number.
        params.put("popType", String.valueOf(KtpApp.getIdentity()));
        params.put("poId",KtpApp.getInstance().getPoId());
        post(mPresenter.getContext(), KtpApi.updataDefaultBankCard(), params);
    }
	
	public void getBankList(){
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", UserInfoManager.getInstance().getUserId());
		get(mPresenter.getContext(), KtpApi.getBankList(), params);
	}

	@Override
	protected void onSuccess(String url, String returnString) {
		super.onSuccess(url, returnString);
		mPresenter.hideLoading();
		if (url.equals(KtpApi.updataDefaultBankCard())) {
			// The response body is not read; any success for this URL counts as the default card
			// having been set.
			mPresenter.setDefaultSuccess();
		} else if (url.equals(KtpApi.getBankList())) {
			SystemBankBean bean = SystemBankBean.parse(returnString,SystemBankBean.class);
			// If parsing gives no bean, no list callback is made, although loading has already
			// been hidden.
			if(bean != null){
				mPresenter.getBankList(bean.getContent());
			}
		}
	}

	@Override
	protected void onFailure(String url, String returnString) {
		super.onFailure(url, returnString);
		mPresenter.hideLoading();
	}
}
