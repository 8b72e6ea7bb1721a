/*
 * Serves both the announcement list screen and the publish screen. Each constructor takes one of
 * the two view types, stores it in the inherited mView and creates a NoticeModel bound to this
 * presenter. Listing, publishing and the home list all go through that NoticeModel.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.NoticeContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.NoticeModel;

/**
 * 发布公告、公告列表 presenter
 */
public class NoticePresenter extends ListRequestPresenter<BaseView> {

    /**
     * This field hides the inherited mModel of the same name, so every mModel call in this class,
     * including requestList, goes to the NoticeModel.
     */
    private NoticeModel mModel;

    public NoticePresenter(NoticeContract.View view) {
        super(view);
        mView = view;
        mModel = new NoticeModel(this);
    }

    public NoticePresenter(NoticeContract.PubView view) {
        super(view);
        mView = view;
        mModel = new NoticeModel(this);
    }

    public void getAnnouncementList(int pageNum, int pageCount) {
        mModel.getAnnouncementList(pageNum, pageCount);
    }

    public void pubAnnouncement(String messageId, String title) {
        mModel.pubAnnouncement(messageId, title);
    }

    public void requestNoticeHomeList(int pageNum, int pageCount) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // Paging is sent as pageNo and pageSize strings; for example, pageNum 1 and pageCount 10
        // become "1" and "10".
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageCount));
        mModel.requestList(KtpApi.getHomeAnnouncementListUrl(), params);
    }
}
