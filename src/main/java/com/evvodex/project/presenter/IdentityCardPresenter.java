/*
 * Checks an identity card by passing the given value to IdentityCardModel.check. The result bean
 * comes back through checkSuccess and is relayed unchanged to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.contract.IdentityCardContract;
import com.evvodex.project.model.IdentityCardModel;

public class IdentityCardPresenter extends BasePresenter<IdentityCardContract.View> implements IdentityCardContract.Presenter {

    private IdentityCardContract.View mView;

    private IdentityCardModel mModel;

    public IdentityCardPresenter(IdentityCardContract.View view) {
        mView = view;
        mModel = new IdentityCardModel(this);
    }

    @Override
    public void checkSuccess(IdentityCardBean identityCardBean) {
        mView.checkSuccess(identityCardBean);
    }

    public void checkIdentityCard(String phone) {
        // The value named phone is what the model checks. Nothing is validated here.
        mModel.check(phone);
    }

}
