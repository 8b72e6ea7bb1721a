/*
 * Adds a goods item, with its spec and count, to the current user's shopping cart. The presenter
 * is told when the add succeeds, while a failure only hides the loading indicator.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.GoodsDeatilPresenter;

public class GoodsDeatilModel extends BaseModel<GoodsDeatilPresenter> {


    public GoodsDeatilModel(GoodsDeatilPresenter presenter) {
        super(presenter);
    }

    /**
     * 添加商品到购物车
     *
     * @param goodsId
     * @param specId
     * @param count
     */
    public void addToCar(String goodsId, String specId, String count) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // The user id goes out under u_id and the goods id under goodId. The count is sent as the
        // string given, without checking.
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("goodId", goodsId);
        params.put("specId", specId);
        params.put("count", count);
        post(mPresenter.getContext(), KtpApi.saveShopCar(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.saveShopCar())) {
            //添加购物车成功
            mPresenter.addShippingCartSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // No presenter callback follows a failure, so the screen only loses its loading indicator.
        mPresenter.hideLoading();
    }
}
