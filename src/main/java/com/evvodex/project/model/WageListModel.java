/*
 * Requests pages of the current user's wage list through the list-request base model and fetches
 * the default bank card. Only the bank-card response is handled here, and both its success and
 * failure go to getDefaultBankSuccess.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BankDefaultBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WageListWorkerPresenter;

public class WageListModel extends ListRequestModel<WageListWorkerPresenter> {

    public WageListModel(WageListWorkerPresenter presenter) {
        super(presenter);
    }

    public void requestWageList(String state,int page, int pageCount) {
    	// Nothing is requested when the app has no project id; the project id itself is not sent.
    	if(!TextUtils.isEmpty(KtpApp.getProjectId())){
    		RequestParams params = RequestParams.getDefaultParams();
    		params.put("u_id",UserInfoManager.getInstance().getUserId());
    		params.put("w_state",state);
    		// Page numbers are sent as decimal strings, so page 2 with pageCount 20 gives page="2"
    		// and pagec="20".
    		params.put("page",String.valueOf(page));
    		params.put("pagec",String.valueOf(pageCount));
    		requestList(KtpApi.getWageListWorkerUrl(),params);
    	}
    }
    
    public void getDefaultBankCard(){
    	RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",UserInfoManager.getInstance().getUserId());
		params.put("popType",String.valueOf(KtpApp.getIdentity()));
		// poId comes from the app singleton, which is set elsewhere, for example by UserInfoModel
		// after user info loads.
		params.put("poId",KtpApp.getInstance().getPoId());
		get(mPresenter.getContext(), KtpApi.getDefaultBankCard(), params);
    }
    
    

	@Override
	protected void onSuccess(String url, String response) {
		super.onSuccess(url, response);
		// Every other URL, the wage list included, is left to the super call.
		if(url.equals(KtpApi.getDefaultBankCard())){
			BankDefaultBean bean = BankDefaultBean.parse(response,BankDefaultBean.class);
			// An unparsed response sends no callback, while a parsed bean passes its content even
			// if that content is null.
			if(bean!=null){
				mPresenter.getDefaultBankSuccess(bean.getContent());
			}
		}
	}

	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		// A failure reports null through the same callback that reports success.
		if(url.equals(KtpApi.getDefaultBankCard())){
			mPresenter.getDefaultBankSuccess(null);
		}
	}
    
}
