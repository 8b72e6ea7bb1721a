/*
 * Connects the shopping cart screen to ShoppingCartModel. List, delete and quantity calls go to
 * the model, and its list, delete and save callbacks go back to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.ShoppingCartBean;
import com.evvodex.project.contract.ShoppingCartContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.ShoppingCartModel;

import java.util.List;

/**
 * 购物车
 */

public class ShoppingCartPresenter extends ListRequestPresenter<ShoppingCartContract.View> implements ShoppingCartContract.Presenter {
    public ShoppingCartPresenter(ShoppingCartContract.View view) {
        super(view);
    }

    /**
     * Supplies the model type that the cart calls need. The casts in the methods below hold only
     * while mModel is the object returned here.
     */
    @Override
    protected ListRequestModel newModel() {
        return new ShoppingCartModel(this);
    }

    @Override
    public void getShippingCartListSuccess(List<ShoppingCartBean.Content> list) {
        mView.getShippingCartListSuccess(list);
    }

    public void getShoppingCarList() {
        ((ShoppingCartModel) mModel).getShoppingCarList();
    }

    public void deleteCarGoods(String goodsUserOrProId, String goodsId) {
        ((ShoppingCartModel) mModel).deleteCarGoods(goodsUserOrProId, goodsId);
    }

    /**
     * Sends the new quantity for one cart line; the result arrives through saveSuccess.
     */
    public void saveCarGoodsNum(String goodsId, String cartId, int num) {
        ((ShoppingCartModel) mModel).saveCarGoodsNum(goodsId, cartId, num);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    @Override
    public void saveSuccess() {
        mView.saveSuccess();
    }
}
