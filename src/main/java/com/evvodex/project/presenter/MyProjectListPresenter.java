/*
 * Builds the query for the projects the current user takes part in and hands it to the list model
 * inherited from ListRequestPresenter.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyProjectListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;

public class MyProjectListPresenter extends ListRequestPresenter<MyProjectListContract.View> {

    public MyProjectListPresenter(MyProjectListContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        // Returns the base model unchanged.
        return super.newModel();
    }

    /**
     * 获取我参与的项目
     */
    public void requestProjectList() {
        RequestParams params = RequestParams.getDefaultParams();
        // The user id is the only value added to the default parameters.
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        mModel.requestList(KtpApi.getProjectInfoUrl(), params);
    }
}
