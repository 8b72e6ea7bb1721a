/*
 * Requests the current user's bank card list through the generic list model from
 * ListRequestPresenter; newModel keeps the base class's model.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyBankCardContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;

public class MyBankCardPresenter extends ListRequestPresenter<MyBankCardContract.View> {
    public MyBankCardPresenter(MyBankCardContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return super.newModel();
    }

    public void requestBankList(){
        RequestParams data = RequestParams.getDefaultParams();
        // u_id is the only parameter added to the defaults before the request goes to
        // KtpApi.getBankList().
        data.put("u_id", UserInfoManager.getInstance().getUserId());
        mModel.requestList(KtpApi.getBankList(),data);
    }
}
