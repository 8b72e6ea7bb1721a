/*
 * Relays the add-bank-card screen's requests to NewAddBankCardModel: the picture upload token,
 * saving the card and the system bank list. The model is built with this presenter, and its
 * results come back through addSuccess, callbackPicToken and getSysBankListSuccess, which pass
 * them to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.contract.NewAddBankCardContract;
import com.evvodex.project.model.NewAddBankCardModel;

import java.util.List;

public class NewAddBankCardPresenter extends BasePresenter<NewAddBankCardContract.View> implements NewAddBankCardContract.Presenter {

    private NewAddBankCardContract.View mView;
    private NewAddBankCardModel mModel;

    public NewAddBankCardPresenter(NewAddBankCardContract.View view) {
        mView = view;
        mModel = new NewAddBankCardModel(this);
    }

    @Override
    public void addSuccess() {
        mView.addSuccess();
    }

    public void getUpLoadPicToken(String path) {
        mModel.getUpLoadPicToken(path);
    }

    public void saveBankCard(String openBank, String bankAccount, String bankUser, String bankMobile, boolean defaultBank) {
        // All five fields go through unchanged; none of them is checked here.
        mModel.saveBankCard(openBank, bankAccount, bankUser, bankMobile, defaultBank);
    }

    public void getSysBankList() {
        mModel.getSysBankList();
    }

    @Override
    public void getSysBankListSuccess(List<BankBean> sysBankList) {
        // The list is handed on as received.
        mView.getSysBankListSuccess(sysBankList);
    }

    @Override
    public void callbackPicToken(String token) {
        mView.callbackPicToken(token);
    }
}
