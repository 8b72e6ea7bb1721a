/*
 * Loads the project's announcement list through ListRequestModel's paged requestList, and
 * publishes new announcements. List responses get no handling here beyond the base class's
 * onSuccess and onFailure. For publishing, the result is reported as true or false to the view,
 * but only when that view implements NoticeContract.PubView. The same model can therefore back a
 * list-only view as well as a publish view.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.NoticeContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.NoticePresenter;

public class NoticeModel extends ListRequestModel<NoticePresenter> {

    public NoticeModel(NoticePresenter presenter) {
        super(presenter);
    }

    public void getAnnouncementList(int page, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("proId", KtpApp.getProjectId());
        // page and pageSize are sent as decimal strings. For example, page 2 with size 20 sends
        // "2" and "20".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", UserInfoManager.getInstance().getUserId());
        requestList(KtpApi.getAnnouncementListUrl(), params);
    }

    public void pubAnnouncement(String title, String content) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("wlProid", KtpApp.getProjectId());
        params.put("wlUserid", UserInfoManager.getInstance().getUserId());
        User user = KtpApp.getInstance().getUser_2();
        // With no stored user, the author is sent as an empty string rather than stopping the
        // publish.
        params.put("wlAuthor", (user != null? user.getNickName() : ""));
        params.put("wlTitle", title);
        params.put("wlContent", content);
        // Loading is shown only for publishing, although the callbacks below hide it after list
        // responses too.
        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.pubAnnouncementUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        BaseView view = mPresenter.getView();
        // A view that does not implement PubView never gets a publish result. The instanceof test
        // also rejects a null view.
        if (view != null && view instanceof NoticeContract.PubView) {
            if (KtpApi.pubAnnouncementUrl().equals(url)) {
                ((NoticeContract.PubView) view).pubCallback(true);
            }
        }
    }

    @Override
    protected void onFailure(String url, String result) {
        super.onFailure(url, result);
        mPresenter.hideLoading();
        BaseView view = mPresenter.getView();
        if (view != null && view instanceof NoticeContract.PubView) {
            if (KtpApi.pubAnnouncementUrl().equals(url)) {
                ((NoticeContract.PubView) view).pubCallback(false);
            }
        }
    }
}
