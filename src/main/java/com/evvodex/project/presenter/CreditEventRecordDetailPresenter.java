/*
 * Loads the detail of one credit event record by id through CreditEventRecordDetailModel.
 * getDetail shows a loading indicator, and the model's success or failure callback hides it and
 * forwards the content or the message to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.CreditEventRecordDetailBean;
import com.evvodex.project.contract.CreditEventRecordDetailContract;
import com.evvodex.project.model.CreditEventRecordDetailModel;

public class CreditEventRecordDetailPresenter extends BasePresenter<CreditEventRecordDetailContract.View> implements CreditEventRecordDetailContract.Presenter {
    private CreditEventRecordDetailContract.View mView;
    private CreditEventRecordDetailModel mModel;

    public CreditEventRecordDetailPresenter(CreditEventRecordDetailContract.View view) {
        mView = view;
        mModel = new CreditEventRecordDetailModel(this);
    }

    public void getDetail(String id) {
        // Every fetch starts by showing the loading indicator; both callbacks below hide it again.
        showLoading();
        mModel.getDetail(id);
    }

    @Override
    public void getDetailSuccess(CreditEventRecordDetailBean.Content content) {
        hideLoading();
        mView.getDetailSuccess(content);
    }

    @Override
    public void getDetailFail(String message) {
        hideLoading();
        mView.getDetailFail(message);
    }
}
