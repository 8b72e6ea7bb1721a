/*
 * Relays between a wage-table create and edit screen and WageTableCreateModel. Request methods
 * pass their arguments straight to the model. The model's results come back through the success,
 * list and error methods, which forward them to the view unchanged. The class holds no state
 * beyond the view and model references, so it imposes no order on the calls.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.contract.WageTableCreateContract;
import com.evvodex.project.model.WageTableCreateModel;

public class WageTableCreatePresenter extends BasePresenter<WageTableCreateContract.View> implements WageTableCreateContract.Presenter {


    /**
     * The view given to the constructor is kept here, and every callback reports to it.
     */
    private WageTableCreateContract.View mView;
    private WageTableCreateModel mModel;

    public WageTableCreatePresenter(WageTableCreateContract.View view) {
        this.mView = view;
        mModel = new WageTableCreateModel(this);
    }

    @Override
    public void createWageTable(String title, String startTime, String endTime, String remark, String memberIds, String proId) {
        mModel.createWageTable(title, startTime, endTime, remark, memberIds, proId);
    }

    public void getWageWorkerList(String userId) {
        mModel.getWageWorkerList(userId);
    }

    @Override
    public void createWageTableSuccess() {
        mView.createWageTableSuccess();
    }

    @Override
    public void getWageWorkerList(WageWorker wageWorker) {
        mView.callbackWageWorkerList(wageWorker);
    }

    @Override
    public void error(String s) {
        mView.error(s);
    }

    /**
     * All values, including isClear, are passed as strings unchanged. No checking happens here.
     */
    public void changeWageTable(String wageId, String title, String startTime, String endTime, String remark, String memberIds, String isClear) {
        mModel.changeWageTable(wageId, title, startTime, endTime, remark, memberIds, isClear);
    }

    public void changeWageTableSuccess() {
        mView.changeWageTableSuccess();
    }

    /**
     * Three getWageWorkerList overloads are chosen by argument type. The String one requests the
     * list, the WageWorker one forwards to callbackWageWorkerList, and this one forwards detail
     * content to the view's getWageWorkerList.
     */
    public void getWageWorkerList(WageTableDetailBean.Content content) {
        mView.getWageWorkerList(content);
    }

    public void getWageDetail(String wageId, String proId) {
        mModel.getWageDetail(wageId, proId);
    }
}
