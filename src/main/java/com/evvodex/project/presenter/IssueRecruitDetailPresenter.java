/*
 * Relays the detail screen's actions on a single posting by id (load, delete, stop, apply) to
 * IssueRecruitDetailModel. It then passes the model's results back to the view. The model receives
 * this presenter at construction and reports results through the callback methods, and each of
 * those forwards to the view unchanged.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;
import com.evvodex.project.contract.IssueRecruitDetailContract;
import com.evvodex.project.model.IssueRecruitDetailModel;

public class IssueRecruitDetailPresenter extends BasePresenter<IssueRecruitDetailContract
        .View> implements IssueRecruitDetailContract.Presenter {

    private IssueRecruitDetailContract.View mView;
    private IssueRecruitDetailModel mModel;

    /**
     * The model keeps a reference to this presenter so that its asynchronous results come back
     * through the overridden callbacks below.
     */
    public IssueRecruitDetailPresenter(IssueRecruitDetailContract.View view) {
        mView = view;
        mModel = new IssueRecruitDetailModel(this);
    }

    public void getFindJobDeatil(String id) {
        mModel.getFindJobDeatil(id);
    }

    public void getRecruitJobDeatil(String id) {
        mModel.getRecruitJobDeatil(id);
    }

    public void deleteRecruitJob(String id) {
        mModel.deleteRecruitJob(id);
    }

    public void deleteFindJob(String id) {
        mModel.deleteFindJob(id);
    }

    public void stopFindJob(String id) {
        mModel.stopFindJob(id);
    }

    public void stopRecruitJob(String id) {
        mModel.stopRecruitJob(id);
    }

    /**
     * Each callback passes its bean or signal to the view untouched; no filtering or null check
     * happens here.
     */
    @Override
    public void callBackDetail(JobIssueRecordBean bean) {
        mView.callBackDetail(bean);
    }

    @Override
    public void callBackJobDetail(MyIssueRecruitDetailBean.Content content) {
        mView.callBackJobDetail(content);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    @Override
    public void stopSuccess() {
        mView.stopSuccess();
    }

    @Override
    public void applySuccess() {
        mView.applySuccess();
    }
    public void getDetail(String pubId) { mModel.getDetail(pubId);}

    public void applyJob(String pubId) {
        mModel.applyJob(pubId);
    }
}
