/*
 * Pages the special fund list through SpecialFundListModel and fetches a header image address that
 * is relayed to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.SpecialFundListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.SpecialFundListModel;

/**
 * 专项基金列表Presenter
 */

public class SpecialFundListPresenter extends ListRequestPresenter<SpecialFundListContract.View> implements SpecialFundListContract.Presenter {

    public SpecialFundListPresenter(SpecialFundListContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new SpecialFundListModel(this);
    }

    /**
     * Paging arguments are sent as decimal strings under current and size; for example, 2 and 10
     * become "2" and "10".
     */
    @Override
    public void sendRequestData(int current, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("current", String.valueOf(current));
        params.put("size", String.valueOf(size));
        mModel.requestList(KtpApi.getFundspecialListUrl(), params);
    }

    /**
     * Relies on newModel having supplied a SpecialFundListModel; the address comes back through
     * callbackHomeImg.
     */
    public void getHomeImg() {
        ((SpecialFundListModel) mModel).getFundspecialPicUrl();
    }

    @Override
    public void callbackHomeImg(String url) {
        mView.callbackHomeImg(url);
    }

}
