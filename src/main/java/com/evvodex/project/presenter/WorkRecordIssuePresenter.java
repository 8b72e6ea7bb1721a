/*
 * Publishes a work record and supplies what its form needs. getUpLoadPicToken asks the model for
 * an upload token, getProCheckPointList fetches the current project's checkpoints, and
 * issueWorkRecord sends the finished record. Each model answer comes back through a matching
 * callback that forwards it unchanged to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.WorkRecordIssueContract;
import com.evvodex.project.model.WorkRecordIssueModel;

import java.util.List;

public class WorkRecordIssuePresenter extends BasePresenter<WorkRecordIssueContract.View> implements WorkRecordIssueContract.Presenter {

    private WorkRecordIssueContract.View mView;
    private WorkRecordIssueModel mModel;

    public WorkRecordIssuePresenter(WorkRecordIssueContract.View view) {
        mView = view;
        mModel = new WorkRecordIssueModel(this);
    }

    public void getUpLoadPicToken() {
        mModel.getUpLoadPicToken();
    }

    @Override
    public void getUploadPicTokenResult(String token) {
        mView.getUploadPicTokenResult(token);
    }


    /**
     * @param companyId
     * @param logDate
     * @param logType
     * @param logContent
     * @param location
     * @param longitude
     * @param latitude
     * @param imgUrls
     * @param summary
     * @param workerPerson
     * @param workerLog
     */
    public void issueWorkRecord(String companyId, String logDate, int logType, String logContent, String location, String longitude, String latitude, String imgUrls, String summary, String workerPerson, String workerLog) {
        // All eleven values are passed through in the same order. The image URLs arrive as one
        // string rather than a list.
        mModel.issueWorkRecord(companyId, logDate, logType, logContent, location, longitude, latitude, imgUrls, summary, workerPerson, workerLog);
    }

    @Override
    public void issueSuccess(boolean isSuccess) {
        mView.issueSuccess(isSuccess);
    }

    /**
     * 获取所有驻点
     */
    public void getProCheckPointList() {
        // Uses the current project id from KtpApp, and the two "0" arguments are sent as given.
        mModel.getProCheckPointList(KtpApp.getProjectId(), "0", "0");
    }

    @Override
    public void requestProCheckPointCallback(List<?> list) {
        // The list has no element type here, so the view must know what the model puts in it.
        mView.requestProCheckPointCallback(list);
    }
}
