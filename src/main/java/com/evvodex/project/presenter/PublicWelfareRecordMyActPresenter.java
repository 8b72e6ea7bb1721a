/*
 * Loads the current user's public welfare activity records: sendData() posts the user id from
 * UserInfoManager together with the page number and size to the record URL through the inherited
 * list model.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PublicWelfareRecordMyActContract;
import com.evvodex.project.http.RequestParams;

public class PublicWelfareRecordMyActPresenter extends ListRequestPresenter<PublicWelfareRecordMyActContract.View>
        implements PublicWelfareRecordMyActContract.Presenter {

    public PublicWelfareRecordMyActPresenter(PublicWelfareRecordMyActContract.View view) {
        super(view);
    }

    /**
     * The user id is read again on each call, so a page requested after the login changes uses the
     * new id.
     */
    public void sendData(int page, int size) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("current", String.valueOf(page));
        params.put("size", String.valueOf(size));
        mModel.requestListPost(KtpApi.getPublicWelfareRecordUrl(), params);
    }

}
