/*
 * Sends revoke, delete and detail requests for a work record and routes each response to
 * WorkRecordDetailPresenter by URL. Because revoke() and delete() share one URL, the delete field
 * set just before each request is what tells their responses apart. Starting a second call before
 * the first reply arrives overwrites that field.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.WorkRecordItemModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkRecordDetailPresenter;

public class WorkRecordDetailModel extends ListRequestModel<WorkRecordDetailPresenter> {

    /**
     * Passed to deleteSuccess so the presenter can tell the two calls apart: revoke() sets it
     * false, delete() sets it true.
     */
    private boolean delete;

    public WorkRecordDetailModel(WorkRecordDetailPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends wl_state=2 rather than isdel, but to the same deleteWorkRecord URL as delete().
     */
    public void revoke(String wlId) {
        delete = false;
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("wl_state", "2");
        params.put("wl_id", wlId);
        // When the presenter has no context the request is skipped, but the flag and the loading
        // call above have already run.
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.deleteWorkRecord(), params);
        }
    }

    public void delete(String wlId) {
        delete = true;
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("isdel", "1");
        params.put("wl_id", wlId);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.deleteWorkRecord(), params);
        }
    }


    @Override
    protected void onSuccess(String url, String data) {
        super.onSuccess(url, data);
        mPresenter.hideLoading();
        // Responses are dispatched by exact URL match, and a deleteWorkRecord response reports
        // whichever of revoke() or delete() was called last.
        if (url.equals(KtpApi.deleteWorkRecord())) {
            mPresenter.deleteSuccess(delete);
        } else if (url.equals(KtpApi.getWorkRecordDetail())) {
            WorkRecordItemModel itemModel = WorkRecordItemModel.parse(data, WorkRecordItemModel.class);
            // A response that fails to parse produces no detail callback at all.
            if (itemModel != null) {
                mPresenter.callbackDetail(itemModel.getContent());
            }
        }
    }

    @Override
    protected void onFailure(String url, String data) {
        // Failures are not dispatched by URL, so neither deleteSuccess nor callbackDetail runs;
        // the presenter only sees loading hidden.
        super.onFailure(url, data);
        mPresenter.hideLoading();

    }

    /**
     * Unlike revoke() and delete(), this posts without showing loading or checking the context
     * first; its reply is handled in onSuccess under the getWorkRecordDetail URL.
     */
    public void getWeekLogAttendance(String weeklogId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", weeklogId);
        post(mPresenter.getContext(), KtpApi.getWorkRecordDetail(), params);
    }
}
