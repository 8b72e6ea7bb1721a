/*
 * Requests an encrypted CCB bank URL for the wallet and reports the result through
 * getCcbBankUrlCallback. On success it passes true, the URL and an empty message; on failure it
 * passes false, an empty URL and the server's return string.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CcbBankUrlInfo;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyEWalletPresenter;

public class MyEWalletModel  extends BaseModel<MyEWalletPresenter> {

	public MyEWalletModel(MyEWalletPresenter presenter) {
		super(presenter);
	}
	
	public void getCcbBankUrl(String nUserId, String name, String userId) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("NUSERID", nUserId);
		// Name and ID number are sent together or not at all: if either one is empty, both are
		// sent as empty strings.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(userId)) {
			params.put("NAME", "");
			params.put("USERID", "");
		} else {
			params.put("NAME", name);// 用户名
			params.put("USERID", userId); // 身份证号
		}
		post(mPresenter.getContext(), KtpApi.getCcbEncryptUrl(), params);
	}

	@Override
	protected void onSuccess(String url, String returnString) {
		super.onSuccess(url, returnString);
		if (url.equals(KtpApi.getCcbEncryptUrl())) {
			CcbBankUrlInfo bean = CcbBankUrlInfo.parse(returnString,
					CcbBankUrlInfo.class);
			String ccbBankUrl = "";
			if (bean != null) {
				if (bean.getContent() != null) {
					ccbBankUrl = bean.getContent().getUrl();
				}
			}
			// Success is reported even when the body has no bean or no content, and in that case
			// the URL passed is empty.
			mPresenter.getCcbBankUrlCallback(true, ccbBankUrl, "");
		}
	}

	@Override
	protected void onFailure(String url, String returnString) {
		super.onFailure(url, returnString);
		if (url.equals(KtpApi.getCcbEncryptUrl())) {
			mPresenter.getCcbBankUrlCallback(false, "", returnString);
		}
	}
}
