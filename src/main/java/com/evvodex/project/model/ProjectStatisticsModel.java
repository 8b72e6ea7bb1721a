/*
 * Fetches a user's project statistics list and passes the parsed result to the presenter.
 * getProjectStatisticsList shows the loading indicator and sends a GET with the user id. The
 * response then arrives in onSuccess or onFailure, and each of these runs the base handling, hides
 * the loading indicator and parses the body into a bean before calling the presenter.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ProjectStatisticsPresenter;

/**
 * 项目统计 model
 */
public class ProjectStatisticsModel extends BaseModel<ProjectStatisticsPresenter> {
    public ProjectStatisticsModel(ProjectStatisticsPresenter presenter) {
        super(presenter);
    }

    public void getProjectStatisticsList(String userId){
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", userId);
        get(mPresenter.getContext(), KtpApi.getProjectStatisticsListUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        ProjectStatisticsBean bean = ProjectStatisticsBean.parse(content,ProjectStatisticsBean.class);
        // A body that fails to parse, or has no content field, produces no presenter callback, so
        // the page only sees the loading indicator go away.
        if(bean != null && bean.getContent() != null){
            mPresenter.callBackContent(bean.getContent());
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
        BaseBean bean = BaseBean.parse(content,BaseBean.class);
        // Only an error body that parses reaches callBackError; otherwise this override reports
        // nothing beyond the base handling.
        if(bean != null){
            mPresenter.callBackError(bean.getMessage());
        }
    }
}
