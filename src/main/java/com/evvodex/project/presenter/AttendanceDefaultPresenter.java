/*
 * Serves the attendance home screen by sending requests through two child presenters that share
 * its view. HomeInfoPresenter handles home and site info, and AttendanceOutInPresenter loads the
 * out/in list. attachView and detachView run the parent's own step first and then pass to both
 * children, so all three stay bound to the same view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceDefaultContract;
import com.evvodex.project.model.AttendanceDefaultModel;

/**
 * 考勤模块的
 */

public class AttendanceDefaultPresenter extends ListRequestPresenter<AttendanceDefaultContract.View> implements AttendanceDefaultContract.Presenter {

    private AttendanceDefaultContract.View mView;
    private AttendanceDefaultModel mModel;
    HomeInfoPresenter mHomePresenter;
    AttendanceOutInPresenter mAttendanceOutInPresenter;

    public AttendanceDefaultPresenter(AttendanceDefaultContract.View view) {
        super(view);
        mView = view;
        mModel = new AttendanceDefaultModel(this);

        // The children get the view at construction but still need attachView forwarded below
        // before their results reach the view.
        mHomePresenter = new HomeInfoPresenter(view);
        mAttendanceOutInPresenter = new AttendanceOutInPresenter(view);
    }

    public void requestHomeInfo() {
        mHomePresenter.requestHomeInfo();
    }

    public void requestOutInData() {
        // Requests page 1 with five items for the current project and logged-in user, with an
        // empty string as the third argument.
        mAttendanceOutInPresenter.requestDataList(KtpApp.getProjectId(), UserInfoManager.getInstance().getUserId(), "", 1, 5);
    }

    @Override
    public void attachView(AttendanceDefaultContract.View mvpView) {
        super.attachView(mvpView);
        mHomePresenter.attachView(mvpView);
        mAttendanceOutInPresenter.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        mHomePresenter.detachView();
        mAttendanceOutInPresenter.detachView();
    }

    public void requestSiteInfo() {
        mHomePresenter.requestSiteInfo();
    }

}
