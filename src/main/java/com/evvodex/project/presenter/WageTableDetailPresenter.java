/*
 * Fetches one wage table's detail. getWageDetail passes the table and project ids to
 * WageTableDetailModel, and the model hands the content back through getWageWorkerList, which
 * forwards it to the view unchanged.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.contract.WageTableDetailContract;
import com.evvodex.project.model.WageTableDetailModel;

public class WageTableDetailPresenter extends BasePresenter<WageTableDetailContract.View> implements WageTableDetailContract.Presenter {


    /**
     * The view given to the constructor; callbacks report to this reference.
     */
    private WageTableDetailContract.View mView;
    private WageTableDetailModel mModel;

    public WageTableDetailPresenter(WageTableDetailContract.View view) {
        this.mView = view;
        mModel = new WageTableDetailModel(this);
    }

    public void getWageDetail(String wageId, String proId) {
        mModel.getWageDetail(wageId, proId);
    }

    @Override
    public void getWageWorkerList(WageTableDetailBean.Content wageWorker) {
        mView.getWageWorkerList(wageWorker);
    }
}
