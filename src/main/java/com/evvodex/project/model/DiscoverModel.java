/*
 * Asks the server how many donation comments and donation applications the current user has not
 * yet read, and passes both counts to the presenter. For this URL the presenter always gets an
 * answer: the parsed sums on success, or zeros when parsing yields nothing or the request fails.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.DonateNotReadModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.DiscoverPresenter;

public class DiscoverModel extends BaseModel<DiscoverPresenter> {

    public DiscoverModel(DiscoverPresenter presenter) {
        super(presenter);
    }

    public void getDonateNotReadNum() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("actId", "0");
        params.put("donId", "0");
        get(mPresenter.getContext(), KtpApi.getDonateNotReadNum(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (url.equals(KtpApi.getDonateNotReadNum())) {
            DonateNotReadModel model = DonateNotReadModel.parse(response, DonateNotReadModel.class);
            // The comment sum goes first and the apply sum second, in the order getNotReadNum
            // takes them.
            if (model != null && model.getContent() != null) {
                mPresenter.getNotReadNum(model.getContent().getDonCommentSum(), model.getContent().getDonApplySum());
            } else {
                // A response that cannot be parsed, or has no content, is reported as 0 and 0, the
                // same as a failure.
                mPresenter.getNotReadNum(0, 0);
            }
        }

    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        super.onFailure(url, errorResponse);
        if (url.equals(KtpApi.getDonateNotReadNum())) {
            mPresenter.getNotReadNum(0, 0);
        }

    }

}
