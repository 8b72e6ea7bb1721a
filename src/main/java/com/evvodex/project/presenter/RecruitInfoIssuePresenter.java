/*
 * Publishes recruitment posts, either seeking workers or seeking work, and loads the work type
 * list used to fill them in. Each request method delegates to a RecruitInfoIssueModel created in
 * the constructor. The model calls back into the presenter, which forwards the outcome or the list
 * to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.contract.RecruitInfoIssueContract;
import com.evvodex.project.model.RecruitInfoIssueModel;

import java.util.List;

public class RecruitInfoIssuePresenter extends BasePresenter<RecruitInfoIssueContract.View> implements
        RecruitInfoIssueContract.Presenter {

    private RecruitInfoIssueContract.View mView;

    private RecruitInfoIssueModel mModel;

    public RecruitInfoIssuePresenter(RecruitInfoIssueContract.View view) {
        this.mView = view;
        this.mModel = new RecruitInfoIssueModel(this);
    }

    /**
     * Work types are requested for the project id held by KtpApp, with the fixed second argument
     * "0".
     */
    public void requestWorkType() {
        mModel.getProClassList(KtpApp.getProjectId(), "0");
    }

    /**
     * The view receives the list before hideLoading() runs, so the indicator stays up while the
     * view fills itself.
     */
    public void reqeustWorkTypeAndClassCallback(List<ProWorkTypeAndClassListBean.ProWorkTypeBean> proWorkTypeBeenList) {
        mView.requestWorkTypeCallback(proWorkTypeBeenList);
        hideLoading();
    }

    public void IssueFindWorker(String title,String tel,String type,String address ,String describe, String startTime) {
        mModel.IssueFindWorker(title,tel,type,address,describe,startTime);
    }

    public void IssueFindWork(String gwTitle,String gwGznameId,String gwAddress,String gwMark) {
        mModel.IssueFindWork(gwTitle,gwGznameId,gwAddress,gwMark);
    }

    @Override
    public void issueFindWorkerSuccess(boolean isSuccess) {
        mView.issueFindWorkerSuccess(isSuccess);
    }

    @Override
    public void issueFindWorkSuccess(boolean isSuccess) {
        mView.issueFindWorkSuccess(isSuccess);
    }
}
