/*
 * Builds the request for the shop goods list and sends it through the list model that
 * ListRequestPresenter creates. newModel only defers to the parent, so parsing and delivery of
 * results stay in the parent's flow.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.DiscoverShopContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;

public class DiscoverShopPresenter extends ListRequestPresenter<DiscoverShopContract.View> {

    public DiscoverShopPresenter(DiscoverShopContract.View mView) {
        super(mView);
    }

    @Override
    protected ListRequestModel newModel() {
        return super.newModel();
    }

    /**
     * Starts from the default parameters, adds the user id as u_id and the category as sortId,
     * then asks the shared model to load the goods-list endpoint.
     */
    public void requestGoodsList(String uId ,String typeId){
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id",uId);
        params.put("sortId",typeId);
        mModel.requestList(KtpApi.getGoodsList(), params);
    }

}
