/*
 * Manages the user's default bank card. The presenter creates its own ReceivableAccountModel and
 * passes getDefaultBankCard() and deleteBankCard() straight to it. The model reports back through
 * getDefaultBankSuccess() and deleteSuccess(), which forward the result to the view unchanged,
 * with no loading state or error handling here.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.contract.ReceivableAccountContract;
import com.evvodex.project.model.ReceivableAccountModel;

public class ReceivableAccountPresenter extends BasePresenter<ReceivableAccountContract.View> implements
        ReceivableAccountContract.Presenter {

    private ReceivableAccountContract.View mView;
    private ReceivableAccountModel mModel;

    public ReceivableAccountPresenter(ReceivableAccountContract.View view) {
        this.mView = view;
        this.mModel = new ReceivableAccountModel(this);
    }

    public void getDefaultBankCard() {
        mModel.getDefaultBankCard();
    }

    public void deleteBankCard(String bankCardId) {
        mModel.deleteBankCard(bankCardId);
    }

    @Override
    public void getDefaultBankSuccess(BankBean bankBean) {
        mView.getDefaultBankSuccess(bankBean);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }
}
