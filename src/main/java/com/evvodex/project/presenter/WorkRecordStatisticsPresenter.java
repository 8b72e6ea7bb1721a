/*
 * Sends a POST list request filtered by year and month for the current project, through the
 * inherited model, to the list-by-condition endpoint.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;

public class WorkRecordStatisticsPresenter extends ListRequestPresenter {
    public WorkRecordStatisticsPresenter(BaseView view) {
        super(view);
    }

    public void requestList(String year, String month, int pageNo, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        // Year and month are put exactly as given, with no empty check.
        params.put("year",year);
        params.put("month",month);
        params.put("projectId",KtpApp.getProjectId());
        mModel.requestListPost(KtpApi.getListByConditionUrl(),params);
    }
}
