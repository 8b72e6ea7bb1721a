/*
 * Loads the current user's cart, changes an item's quantity and removes items, with one GET and
 * two POSTs. Replies are routed to the presenter by matching their URL. Save and delete replies
 * are acknowledgements only and are not parsed.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.ShoppingCartBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ShoppingCartPresenter;

public class ShoppingCartModel extends ListRequestModel<ShoppingCartPresenter> {


    public ShoppingCartModel(ShoppingCartPresenter presenter) {
        super(presenter);
    }


    /**
     * Unlike the other two calls, this one does not show the loading indicator, though onSuccess
     * and onFailure still hide it.
     */
    public void getShoppingCarList() {

        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());

        get(mPresenter.getContext(), KtpApi.getShopCarList(), requestParams);
    }


    /**
     * An item is identified by the goodId and specId pair. The count is sent as its decimal text,
     * so 3 becomes "3"; the value is sent as given, with no range check.
     */
    public void saveCarGoodsNum(String goodId, String specId, int count) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("goodId", goodId);
        requestParams.put("specId", specId);
        requestParams.put("count", String.valueOf(count));
        post(mPresenter.getContext(), KtpApi.saveShopCar(), requestParams);
    }


    /**
     * Removes the item identified by the same goodId and specId pair used for quantity updates.
     */
    public void deleteCarGoods(String goodId, String specId) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("goodId", goodId);
        requestParams.put("specId", specId);
        post(mPresenter.getContext(), KtpApi.deleteShopCarGoods(), requestParams);

    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getShopCarList())) {
            ShoppingCartBean shoppingCartBean = ShoppingCartBean.parse(response, ShoppingCartBean.class);
            // The list callback fires whenever the reply parses, even if its content is null.
            if (shoppingCartBean != null) {
                mPresenter.getShippingCartListSuccess(shoppingCartBean.getContent());
            }
        } else if (url.equals(KtpApi.saveShopCar())) {
            mPresenter.saveSuccess();
        } else if (url.equals(KtpApi.deleteShopCarGoods())) {
            mPresenter.deleteSuccess();
        }

    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        // No presenter callback runs on failure, so the presenter cannot tell which of the three
        // requests failed.
        mPresenter.hideLoading();
    }


}
