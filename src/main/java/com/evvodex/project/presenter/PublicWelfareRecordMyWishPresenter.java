/*
 * Lists the wishes created by the current user and confirms them. newModel() supplies a
 * PublicWelfareRecordMyWishModel as the list model, and requestList() fetches pages filtered by
 * createUser. doConfirm() hands a wish id to that model, whose success comes back through
 * doConfirmSucess() to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PublicWelfareRecordMyWishContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.PublicWelfareRecordMyWishModel;

public class PublicWelfareRecordMyWishPresenter extends ListRequestPresenter<PublicWelfareRecordMyWishContract.View>
        implements PublicWelfareRecordMyWishContract.Presenter {

    public PublicWelfareRecordMyWishPresenter(PublicWelfareRecordMyWishContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new PublicWelfareRecordMyWishModel(this);
    }

    public void requestList(int page, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("createUser", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(page));
        params.put("size", String.valueOf(size));
        mModel.requestList(KtpApi.getWishhelpListUrl(), params);
    }

    /**
     * The cast holds only while mModel is the PublicWelfareRecordMyWishModel that newModel()
     * returns; if newModel() returns another model type, this call throws ClassCastException.
     */
    public void doConfirm(String wishhelpId) {
        ((PublicWelfareRecordMyWishModel)mModel).doConfirm(wishhelpId);
    }

    @Override
    public void doConfirmSucess() {
        mView.doConfirmSucess();
    }
}
