/*
 * Adds a goods item to the cart by forwarding to a GoodsDeatilModel, then relays the success
 * callback to the view kept at construction.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.GoodsDeatilContract;
import com.evvodex.project.model.GoodsDeatilModel;

public class GoodsDeatilPresenter extends BasePresenter<GoodsDeatilContract.View> implements GoodsDeatilContract.Presenter {
    private GoodsDeatilContract.View mView;

    private GoodsDeatilModel mModel;

    public GoodsDeatilPresenter(GoodsDeatilContract.View view) {
        mView = view;
        mModel = new GoodsDeatilModel(this);
    }

    public void addToCar(String goodsId, String userId, String quantity) {
        // quantity is passed on as a string, without being parsed or checked here.
        mModel.addToCar(goodsId, userId, quantity);
    }

    @Override
    public void addShippingCartSuccess() {
        mView.addShippingCartSuccess();
    }
}
