/*
 * Requests recruiting filter options and job classes for the publish-recruit screen. getScreenList
 * shows loading and fetches the filter list, which onSuccess parses and passes to
 * requestWorkTypeCallback when content is present. getProClassList sends the user, industry and
 * job ids without showing loading. Every success or failure hides loading, and only the
 * screen-list URL is acted on.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IssueRecruitSelectPresenter;

/**
 * 发布招工筛选
 */
public class IssueRecruitSelectModel extends BaseModel<IssueRecruitSelectPresenter> {

    public IssueRecruitSelectModel(IssueRecruitSelectPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取职业
     *
     * @param propId 行业id
     * @param gzID   职业id
     */
    public void getProClassList(String propId, String gzID) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", propId);
        params.put("gzid", gzID);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProClassUrl(), params);
        }
    }

    /**
     * 获取筛选类型
     */
    public void getScreenList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getScreenList(), params);
        }
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        mPresenter.hideLoading();

        // url.equals is called on the response URL, so that argument is taken to be non-null. A
        // job-class response falls through and only hides loading.
        if (url.equals(KtpApi.getScreenList())) {
            RecruitScreenBean recruitScreenBean = RecruitScreenBean.parse(responseString, RecruitScreenBean
                    .class);
            // A failed parse or missing content means no callback at all, not a callback with
            // null.
            if (recruitScreenBean != null && recruitScreenBean.getContent() != null) {
                mPresenter.requestWorkTypeCallback(recruitScreenBean.getContent());
            }


        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        mPresenter.hideLoading();
    }
}
