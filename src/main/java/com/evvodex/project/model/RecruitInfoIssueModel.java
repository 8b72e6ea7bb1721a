/*
 * Publishes recruitment posts, either looking for workers or looking for work, and loads the list
 * of work types and classes for a project. getProClassList sends a GET only while the presenter
 * still has a context. The two issue methods both POST to the postShare URL, each with its own
 * fixed tIndex, and set mIssuingFindWorker so the shared success and failure handlers know which
 * presenter callback to call. Every response hides the loading indicator, and each publishing
 * outcome reaches the presenter as a boolean.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.RecruitInfoIssuePresenter;

public class RecruitInfoIssueModel extends BaseModel<RecruitInfoIssuePresenter> {
    /**
     * Shared state that onSuccess and onFailure both read; it is never reset after a response, so
     * it keeps the kind of the latest issue call until the next one.
     */
    private boolean mIssuingFindWorker;

    public RecruitInfoIssueModel(RecruitInfoIssuePresenter presenter) {
        super(presenter);
    }

    public void getProClassList(String pro_id,String gz_id){
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", pro_id);
        params.put("gzid", gz_id);
        // Without a context the request is skipped, and no callback follows.
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProClassUrl(), params);
        }
    }

    public void IssueFindWorker(String content, String workType, String worksStr, String amount, String address, String gzId) {
        mPresenter.showLoading();
        RequestParams params =RequestParams.getDefaultParams();
        params.put("userId",UserInfoManager.getInstance().getUserId());
        params.put("tIndex","1");
        mIssuingFindWorker = true;
        params.put("content",content);
        params.put("workType",workType);
        params.put("works",worksStr);
        params.put("amount",amount);
        params.put("address",address);
        params.put("gzId",gzId);
        // workId comes from the workType label: exactly "班组" gives "8", and any other value,
        // including null, gives "4".
        params.put("workId","班组".equals(workType)?"8":"4");
        post(mPresenter.getContext(), KtpApi.postShare(),params);

    }

    public void IssueFindWork(String content,String arriveTime, String worksStr, String gzId) {
        mPresenter.showLoading();
        RequestParams params =RequestParams.getDefaultParams();
        params.put("userId",UserInfoManager.getInstance().getUserId());
        params.put("tIndex","2");
        mIssuingFindWorker = false;
        params.put("content",content);
        params.put("arriveTime",arriveTime);
        params.put("works",worksStr);
        params.put("gzId",gzId);
        post(mPresenter.getContext(), KtpApi.postShare(),params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        if (KtpApi.getProClassUrl().equals(url)) {
            ProWorkTypeAndClassListBean bean = ProWorkTypeAndClassListBean.parse(content, ProWorkTypeAndClassListBean.class);
            // A null bean or missing content gives the presenter null instead of a list, so the
            // callback must accept null.
            mPresenter.reqeustWorkTypeAndClassCallback(bean != null && bean.getContent() != null ? bean.getContent().getGz_list() : null);
        }else if(url.equals(KtpApi.postFindWorker())){
            mPresenter.issueFindWorkerSuccess(true);
        }else if(url.equals(KtpApi.postShare())){
            // Both issue methods post to postShare, so either result lands here and is
            // passed to the callback of the last issued kind.
            if (mIssuingFindWorker) {
                mPresenter.issueFindWorkerSuccess(true);
            } else {
                mPresenter.issueFindWorkSuccess(true);
            }
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
        if(url.equals(KtpApi.postFindWorker())){
            mPresenter.issueFindWorkerSuccess(false);
        }else if(url.equals(KtpApi.postShare())){
            if (mIssuingFindWorker) {
                mPresenter.issueFindWorkerSuccess(false);
            } else {
                mPresenter.issueFindWorkSuccess(false);
            }
        }
    }
}
