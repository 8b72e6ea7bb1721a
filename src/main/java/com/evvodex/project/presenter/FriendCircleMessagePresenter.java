/*
 * Loads the current user's list of likes and comments. It posts the logged-in user id to the
 * like-and-comment list endpoint through the inherited list model, which handles paging and
 * results.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;

public class FriendCircleMessagePresenter extends ListRequestPresenter {

    public FriendCircleMessagePresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * 获取我的消息列表
     */
    public void getMsgList() {
        RequestParams params = RequestParams.getDefaultParams();
        // The user id is read from the UserInfoManager singleton each time, so it always belongs
        // to whoever is logged in at the moment of the call.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // Sent with requestListPost rather than requestList.
        mModel.requestListPost(KtpApi.getLikeAndCommentList(), params);
    }
}
