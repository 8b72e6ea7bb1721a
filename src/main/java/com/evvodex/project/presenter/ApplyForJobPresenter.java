/*
 * Sends a job application from the view to ApplyForJobModel. The model is built with this
 * presenter and calls applySuccess back, which tells the stored view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.ApplyForJobContract;
import com.evvodex.project.model.ApplyForJobModel;

public class ApplyForJobPresenter extends BasePresenter<ApplyForJobContract.View> implements ApplyForJobContract.Presenter {

    private ApplyForJobModel mModel;

    private ApplyForJobContract.View mView;

    public ApplyForJobPresenter(ApplyForJobContract.View view) {
        mModel = new ApplyForJobModel(this);
        mView = view;
    }

    public void applyForJob(String jobId, String name, String phone, String remark) {
        mModel.applyForJob(jobId, name, phone, remark);
    }

    @Override
    public void applySuccess() {
        // The stored reference is used directly here, with no null check.
        mView.applySuccess();
    }
}
