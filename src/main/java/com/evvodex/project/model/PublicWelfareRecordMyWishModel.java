/*
 * Adds a confirm-wish request on top of the list loading in ListRequestModel. doConfirm sends a
 * GET with the wish id and a fixed status value. After the base handling, onSuccess calls
 * doConfirmSucess only when the URL is the confirm URL, so list responses go through this override
 * unchanged.
 */
package com.evvodex.project.model;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.PublicWelfareRecordMyWishPresenter;

public class PublicWelfareRecordMyWishModel extends ListRequestModel<PublicWelfareRecordMyWishPresenter> {

    public PublicWelfareRecordMyWishModel(PublicWelfareRecordMyWishPresenter presenter) {
        super(presenter);
    }

    /**
     * 确认使用愿望接口
     * @param id
     */
    public void doConfirm(String id){
        RequestParams params = RequestParams.getDefaultParams();
        params.put("wishId", id);
        params.put("wishStatus", "5");
        get(mPresenter.getContext(), KtpApi.doConfirmWishUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        if(KtpApi.doConfirmWishUrl().equals(url)){
            mPresenter.doConfirmSucess();
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
    }
}
