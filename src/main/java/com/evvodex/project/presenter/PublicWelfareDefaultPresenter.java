/*
 * Requests the hot activity list with only the default parameters and no paging fields, through
 * the model inherited from ListRequestPresenter. mView keeps a typed reference to the view that is
 * also given to the base class.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.PublicWelfareDefaultContract;
import com.evvodex.project.http.RequestParams;

public class PublicWelfareDefaultPresenter extends ListRequestPresenter
        implements PublicWelfareDefaultContract.Presenter {

    PublicWelfareDefaultContract.View mView;

    public PublicWelfareDefaultPresenter(PublicWelfareDefaultContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void requestData() {
        RequestParams params = RequestParams.getDefaultParams();
        mModel.requestList(KtpApi.getHotActivitivListUrl(), params);
    }
}
