/*
 * Requests the detail record of one check point for the current user and project. The outcome goes
 * to the presenter through reqeustResult with a success flag, the parsed bean and a message. A
 * failure passes false, a null bean and the failure message. A success passes true, the parsed
 * bean and an empty message.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.SpCheckDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SpotManageCheckDetailPresenter;

public class SpotManageCheckPointDetailModel extends BaseModel<SpotManageCheckDetailPresenter> {

    public SpotManageCheckPointDetailModel(SpotManageCheckDetailPresenter presenter) {
        super(presenter);
    }


    public void requestCheckPointDetail(String checkPointId) {
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("pro_id", KtpApp.getProjectId());
        requestParams.put("el_id", checkPointId);   // 检查点ID
        // No request is sent without a context, so no result callback follows.
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getCheckPointRecordDetailUrl(), requestParams);
        }

    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.reqeustResult(false, null,message);
    }



    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // The URL is not checked, so any successful reply is parsed as a check-point detail and
        // reported as success, even when parsing gives null.
        SpCheckDetailBean bean = SpCheckDetailBean.parse(response, SpCheckDetailBean.class);
        mPresenter.reqeustResult(true, bean,"");
    }
}
