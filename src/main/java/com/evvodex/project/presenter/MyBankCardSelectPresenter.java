/*
 * Presenter for choosing a bank card: saving a card and loading the card list go to
 * MyBankCardSelectModel, and setDefaultSuccess and the loaded BankBean list are relayed to the
 * view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.BankBean;
import com.evvodex.project.contract.MyBankCardSelectContract;
import com.evvodex.project.model.MyBankCardSelectModel;

import java.util.List;

public class MyBankCardSelectPresenter extends ListRequestPresenter<MyBankCardSelectContract.View> implements MyBankCardSelectContract.Presenter{

    /**
     * This field hides the inherited mModel, so every mModel use in this class reaches the
     * MyBankCardSelectModel built in the constructor.
     */
    private MyBankCardSelectModel mModel;

    public MyBankCardSelectPresenter(MyBankCardSelectContract.View view) {
        super(view);
        this.mModel = new MyBankCardSelectModel(this);
    }

    public void saveBankCard(String cardId) {
        this.mModel.saveBankCard(cardId);
    }

    public void getBankList() {
        this.mModel.getBankList();
    }

    @Override
    public void setDefaultSuccess() {
        this.mView.setDefaultSuccess();
    }

    /**
     * Overloads the no-argument getBankList: that one starts the request, this one receives the
     * result.
     */
    @Override
    public void getBankList(List<BankBean> items) {
        this.mView.getBankList(items);
    }
}
