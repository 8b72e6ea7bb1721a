/*
 * Fetches the team statistics for the current project and user. The loading indicator is shown
 * while the request runs and hidden on either result. On success, the parsed content goes to the
 * presenter's requestTeamInfo.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ForeManStatisticsBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ForeManStatisticsPresenter;

public class ForeManStatisticsModel extends BaseModel<ForeManStatisticsPresenter> {

    public ForeManStatisticsModel(ForeManStatisticsPresenter presenter) {
        super(presenter);
    }

    public void getTeamStatistics(){
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getTeamStatisticsUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getTeamStatisticsUrl())){
            ForeManStatisticsBean bean = ForeManStatisticsBean.parse(response, ForeManStatisticsBean.class);
            // Only a null bean is filtered out; its content is passed on even when null.
            if (bean != null){
                mPresenter.requestTeamInfo(bean.getContent());
            }
        }
    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        super.onFailure(url, errorResponse);
        mPresenter.hideLoading();
    }
    
}
