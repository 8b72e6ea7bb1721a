/*
 * Backs a worker's wage list screen. newModel supplies a WageListModel for the inherited list
 * machinery. requestWageList and getDefaultBankCard cast mModel to that type to reach its own
 * requests, and getDefaultBankSuccess passes the model's bank card result to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.BankBean;
import com.evvodex.project.contract.WageListWorkerContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WageListModel;

public class WageListWorkerPresenter extends ListRequestPresenter<WageListWorkerContract.View> implements WageListWorkerContract.Presenter {
    public WageListWorkerPresenter(WageListWorkerContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        // Both casts below depend on this override returning a WageListModel.
        return new WageListModel(this);
    }

    public void requestWageList(String userId, int pageIndex, int pageSize) {
        ((WageListModel) mModel).requestWageList(userId, pageIndex, pageSize);
    }

    public void getDefaultBankCard() {
        ((WageListModel) mModel).getDefaultBankCard();
    }

    @Override
    public void getDefaultBankSuccess(BankBean bankBean) {
        mView.getDefaultBankSuccess(bankBean);
    }
}
