/*
 * Turns the worker-in list response into a list for AttendanceOutInPresenter. The class extends
 * the raw ListRequestModel, so mPresenter is cast before each callback.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.WorkerAttendanceOutInBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.presenter.AttendanceOutInPresenter;

import java.util.List;

public class AttendanceOutInModel<P extends AttendanceOutInPresenter> extends ListRequestModel {

    public AttendanceOutInModel(AttendanceOutInPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void onSuccess(String url, String response) {
        // super.onSuccess is not called, so ListRequestModel's own success handling is skipped for
        // every url.
        if (url.equals(KtpApi.getWorkerInListUrl())) {
            WorkerAttendanceOutInBean outInBean = WorkerAttendanceOutInBean.parse(response, WorkerAttendanceOutInBean.class);
            // Stays null when the bean or its content is missing, the same value a failure sends,
            // so the presenter handles one null case.
            List list = null;
            if (outInBean != null && outInBean.getContent() != null) {
                list = outInBean.getContent().getGr_list();
            }
            ((AttendanceOutInPresenter)mPresenter).requestListCallback(list);

        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // Only the worker-in url gets a null callback; other failures stop after the base
        // handling.
        if (url.equals(KtpApi.getWorkerInListUrl())) {
            ((AttendanceOutInPresenter)mPresenter).requestListCallback(null);
        }
    }
}
