/*
 * Loads the public welfare activity list page by page: requestData() posts the page number and
 * size as the current and size fields to the list URL through the model inherited from
 * ListRequestPresenter.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.PublicWelfareActListContract;
import com.evvodex.project.http.RequestParams;

public class PublicWelfareActListPresenter extends ListRequestPresenter<PublicWelfareActListContract.View>
        implements PublicWelfareActListContract.Presenter {

    public PublicWelfareActListPresenter(PublicWelfareActListContract.View view) {
        super(view);
    }

    /**
     * Page and size are sent as decimal strings, so page 2 with size 20 becomes current=2 and
     * size=20.
     */
    @Override
    public void requestData(int page, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("current", String.valueOf(page));
        params.put("size", String.valueOf(size));
        mModel.requestListPost(KtpApi.getPublicWelfareActivityListUrl(), params);
    }
}
