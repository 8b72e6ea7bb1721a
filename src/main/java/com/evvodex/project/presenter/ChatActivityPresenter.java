/*
 * Checks whether a chat peer is a friend. The peer id is converted with IMUtil.getRealUserId,
 * ChatBaseModel is asked, and the view gets the outcome as a flag plus the friend data.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatIsFriendBean;
import com.evvodex.project.contract.ChatActivityContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.util.IMUtil;

public class ChatActivityPresenter extends BasePresenter<ChatActivityContract.View> implements ChatActivityContract.Presenter {

    private ChatActivityContract.View mView;
    /**
     * Field initialisers run before the constructor body, so mView is still null when this model
     * is built.
     */
    private ChatBaseModel mChatBaseModel = new ChatBaseModel<>(this);

    public ChatActivityPresenter(ChatActivityContract.View view) {
        this.mView= view;
    }

    public void isFriend(String userId) {
        userId = IMUtil.getRealUserId(userId);
        mChatBaseModel.isFriendAndProjectFri(userId, new ChatBaseModel.ChatRequestCallback<ChatIsFriendBean>() {
            @Override
            public void onResponse(boolean success, ChatIsFriendBean result, String errorMsg) {
                // A failure, a null result or missing content or data all become (false, null), so
                // the view cannot tell an error from a non-friend.
                if (success && result != null && result.getContent() != null && result.getContent().getData() != null) {
                    ChatIsFriendBean.ContentBean.DataBean data = result.getContent().getData();
                    mView.isFriendCallback(true, data);
                } else {
                    mView.isFriendCallback(false, null);
                }
            }
        });
    }
}
