/*
 * Loads, deletes, stops and applies to recruiting and job-seeking posts for a detail screen. Every
 * request method shows loading, sends the item id through default params, and skips the request
 * when the presenter has no context. onSuccess hides loading and dispatches by exact URL. Detail
 * responses are parsed into beans and forwarded, delete-endpoint responses call deleteSuccess, and
 * an apply response calls applySuccess. onFailure only hides loading.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IssueRecruitDetailBean;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IssueRecruitDetailPresenter;

/**
 * 招工 或 找活 详情
 */
public class IssueRecruitDetailModel extends BaseModel<IssueRecruitDetailPresenter> {

    public IssueRecruitDetailModel(IssueRecruitDetailPresenter presenter) {
        super(presenter);
    }

    /**
     * Fetches the public recruiting detail. Its response shares the callBackDetail path with the
     * find-job detail.
     */
    public void getDetail(String id) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        //广场招工
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getRecruitRecommendDetailUrl(), params);
        }
    }

    public void getFindJobDeatil(String jobId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobId);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getFindJobDeatilUrl(), params);
        }
    }

    public void getRecruitJobDeatil(String jobId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobId);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getRecruitJobDeatilUrl(), params);
        }
    }

    /**
     * Delete and stop for recruiting posts hit the same endpoint and differ only in the state
     * value: "2" here and "3" in stopRecruitJob.
     */
    public void deleteRecruitJob(String jobprojectId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobprojectId);
        params.put("state", "2");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.deleteRecruitJobUrl(), params);
        }
    }

    /**
     * For find-job posts the state values are "1" to delete and "2" to stop, so the same digit "2"
     * means different actions on the two endpoints.
     */
    public void deleteFindJob(String jobId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobId);
        params.put("state", "1");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.deleteFindJobUrl(), params);

        }
    }

    public void stopRecruitJob(String jobprojectId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobprojectId);
        params.put("state", "3");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        if (mPresenter.getContext() != null) {
            // Because stop uses the delete URL, its success is matched by the deleteRecruitJobUrl
            // branch in onSuccess and reported through deleteSuccess.
            post(mPresenter.getContext(), KtpApi.deleteRecruitJobUrl(), params);
        }
    }

    public void stopFindJob(String jobId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", jobId);
        params.put("state", "2");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        if (mPresenter.getContext() != null) {
            // In the same way, a find-job stop succeeds through deleteSuccess, since onSuccess
            // compares only URLs.
            post(mPresenter.getContext(), KtpApi.deleteFindJobUrl(), params);
        }
    }

    public void applyJob(String joblId) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        // The apply request keys the post id as jlId and the applicant as aUid, both read at call
        // time.
        requestParams.put("jlId", joblId);
        requestParams.put("aUid", UserInfoManager.getInstance().getUserId());
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.applyJobUrl(), requestParams);
        }
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        mPresenter.hideLoading();
        // Branches use exact URL equality; a response whose URL matches none of them only hides
        // loading.
        if (KtpApi.getRecruitRecommendDetailUrl().equals(url)) {
            //广场招工详情
            IssueRecruitDetailBean issueRecruitDetailBean = IssueRecruitDetailBean.parse
                    (responseString, IssueRecruitDetailBean.class);
            // Only a null bean is filtered here, so a parsed bean with no content still reaches
            // callBackDetail with null. The find-job branch below also checks content.
            if (issueRecruitDetailBean != null) {
                mPresenter.callBackDetail(issueRecruitDetailBean.getContent());
            }

        } else if (KtpApi.getFindJobDeatilUrl().equals(url)) {
            //找活详情
            IssueRecruitDetailBean issueRecruitDetailBean = IssueRecruitDetailBean.parse
                    (responseString, IssueRecruitDetailBean.class);
            if (issueRecruitDetailBean != null && issueRecruitDetailBean.getContent() != null) {
                mPresenter.callBackDetail(issueRecruitDetailBean.getContent());
            }
        } else if (KtpApi.getRecruitJobDeatilUrl().equals(url)) {
            //我的招工详情
            MyIssueRecruitDetailBean myIssueDetailBean = MyIssueRecruitDetailBean.parse
                    (responseString, MyIssueRecruitDetailBean.class);
            // My-recruit details use a different bean type and go to callBackJobDetail instead of
            // callBackDetail.
            if (myIssueDetailBean != null && myIssueDetailBean.getContent() != null) {


                mPresenter.callBackJobDetail(myIssueDetailBean.getContent());

            }
        } else if (KtpApi.deleteFindJobUrl().equals(url)) {
            //删除找活
            mPresenter.deleteSuccess();
        } else if (KtpApi.deleteRecruitJobUrl().equals(url)) {
            //删除招工
            mPresenter.deleteSuccess();
        } else if (KtpApi.applyJobUrl().equals(url)) {
            mPresenter.applySuccess();
        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        // No error is forwarded, so the presenter learns of a failure only through hideLoading.
        mPresenter.hideLoading();
    }
}
