/*
 * Supports adding a bank card. It loads the system bank list, fetches an upload token for the card
 * picture, and saves the card with the chosen bank, card number and picture. All three requests go
 * through the inherited get and post, and onSuccess routes each response by URL to the matching
 * presenter callback. Only getSysBankList and saveBankCard show a loading indicator, but every
 * response hides it.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SystemBankBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.NewAddBankCardPresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;

public class NewAddBankCardModel extends BaseModel<NewAddBankCardPresenter> {

    public NewAddBankCardModel(NewAddBankCardPresenter presenter) {
        super(presenter);
    }

    /**
     * The key is sent as the only extra parameter. The token comes back through callbackPicToken
     * once the response passes the business check.
     */
    public void getUpLoadPicToken(String key) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("key", key);
        get(mPresenter.getContext(), KtpApi.getUpLoadPicToken(), params);
    }

    public void saveBankCard(String sysBankId, String bankName, String bankNo, String bankPic, boolean needPoInfo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("sysBankId", sysBankId);
        params.put("bankName", bankName);
        params.put("bankNo", bankNo);
        params.put("bankPic", bankPic);
        // When needPoInfo is false, popType and poId are left out entirely. When it is true,
        // popType carries the app identity number as text.
        if (needPoInfo) {
            params.put("popType", String.valueOf(KtpApp.getIdentity()));
            params.put("poId", KtpApp.getInstance().getPoId());
        }
        post(mPresenter.getContext(), KtpApi.saveBankCard(), params);
    }

    public void getSysBankList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getSysBankCard(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.saveBankCard())) {
            mPresenter.addSuccess();
        } else if (url.equals(KtpApi.getSysBankCard())) {
            SystemBankBean bean = SystemBankBean.parse(result, SystemBankBean.class);
            if (bean != null) {
                mPresenter.getSysBankListSuccess(bean.getContent());
            }
        } else if (url.equals(KtpApi.getUpLoadPicToken())) {
            BaseBean bean = BaseBean.parse(result);
            // The token is used only when BaseBean reports isBusniessOk, so an HTTP success that
            // carries a business error produces no callback.
            if (bean != null && bean.isBusniessOk()) {
                UpLoadPicTokenBean tokenBean = UpLoadPicTokenBean.parse(result, UpLoadPicTokenBean.class);
                if (tokenBean != null && tokenBean.getContent() != null) {
                    UpLoadPicTokenBean.Content content = tokenBean.getContent();
                    if (content != null) {
                        // The fetch time is stored in whole seconds, because the milliseconds are
                        // divided by 1000 (for example, 5432 ms is stored as 5). It is saved under
                        // upload_pic_token_time before the token is handed back.
                        SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time", (System.currentTimeMillis() / 1000l));
                        String token = content.getToken();
                        mPresenter.callbackPicToken(token);
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(String url, String result) {
        // Failures only hide loading. No presenter callback is made for any URL, so the screen
        // receives no explicit failure signal.
        super.onFailure(url, result);
        mPresenter.hideLoading();
    }
}
