/*
 * Loads the user's default bank card and deletes a card by its number, and matches each response
 * to its request by URL. Both requests show the loading indicator and send the logged-in user id;
 * the default-card query also sends the app's identity and its po id. onSuccess parses the default
 * card and passes on its content, or reports that a card was deleted. onFailure hides the loading
 * indicator and, for a failed query, calls the same card callback with null.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BankDefaultBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ReceivableAccountPresenter;

public class ReceivableAccountModel extends BaseModel<ReceivableAccountPresenter> {
    public ReceivableAccountModel(ReceivableAccountPresenter presenter) {
        super(presenter);
    }

    public void getDefaultBankCard() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // String.valueOf turns the identity into text whatever its type, so the parameter is sent
        // in its text form.
        params.put("popType", String.valueOf(KtpApp.getIdentity()));
        params.put("poId", KtpApp.getInstance().getPoId());
        get(mPresenter.getContext(), KtpApi.getDefaultBankCard(), params);
    }

    public void deleteBankCard(String bankNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("bankNo", bankNo);
        get(mPresenter.getContext(), KtpApi.deleteBankCard(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        // Both requests share these two callbacks, so the URL is the only thing that tells which
        // one answered.
        if (url.equals(KtpApi.getDefaultBankCard())) {
            BankDefaultBean bean = BankDefaultBean.parse(content, BankDefaultBean.class);
            mPresenter.getDefaultBankSuccess(bean.getContent());
        } else if (url.equals(KtpApi.deleteBankCard())) {
            mPresenter.deleteSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getDefaultBankCard())) {
            // A failed query reuses the success callback with null, so getDefaultBankSuccess
            // handles both outcomes.
            mPresenter.getDefaultBankSuccess(null);
        } else if (url.equals(KtpApi.deleteBankCard())) {
            // A failed delete leaves the card and the page as they are; BaseModel has already
            // shown the server's message.
        }
    }
}
