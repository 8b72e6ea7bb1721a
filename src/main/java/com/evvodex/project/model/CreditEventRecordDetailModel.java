/*
 * Fetches the detail of one credit event record for the current user and hands the parsed content
 * to the presenter. getDetail sends a GET keyed by the record id, and the base model answers
 * through onSuccess. onSuccess parses every response as the detail bean, whatever its URL.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CreditEventRecordDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.CreditEventRecordDetailPresenter;

public class CreditEventRecordDetailModel extends BaseModel<CreditEventRecordDetailPresenter> {

    /**
     * Hides the inherited mPresenter field; the constructor sets it to the same presenter it
     * passes to super.
     */
    private CreditEventRecordDetailPresenter mPresenter;

    public CreditEventRecordDetailModel(CreditEventRecordDetailPresenter presenter) {
        super(presenter);
        this.mPresenter = presenter;
    }

    public void getDetail(String xlId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("xl_id", xlId);
        get(mPresenter.getContext(), KtpApi.getCreditEventRecordDetail(), params);
    }



    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // If the bean or its content is null, the presenter is not called at all. Failures get
        // only the base handling, so the view gets no error callback from this model.
        CreditEventRecordDetailBean bean = CreditEventRecordDetailBean.parse(response, CreditEventRecordDetailBean.class);
        if (bean != null && bean.getContent() != null) {
            mPresenter.getDetailSuccess(bean.getContent());
        }

    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        super.onFailure(url, errorResponse);
    }
}
