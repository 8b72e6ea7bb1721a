/*
 * Loads incoming friend requests page by page and accepts them, both through ChatBaseModel. Loaded
 * pages feed ListRequestPresenter's success, error and finish hooks. A successful load also posts
 * an EventBus event that clears the new-friend count. Acceptance results go straight to the view
 * with the user id they belong to.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.contract.ChatNewFriendListContract;
import com.evvodex.project.model.ChatBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatNewFriendListPresenter<V extends ChatNewFriendListContract.View> extends ListRequestPresenter implements ChatNewFriendListContract.Presenter {
    ChatBaseModel mChatBaseModel;
    ChatNewFriendListContract.View mView;


    String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq";

    public ChatNewFriendListPresenter(ChatNewFriendListContract.View view) {
        super(view);
        mView = view;
        // The model is given this presenter as its owner.
        mChatBaseModel = new ChatBaseModel<ChatNewFriendListPresenter>(this);
    }

    @Override
    public void getNewFriendList(int pageIndex, int pageSize) {
        mChatBaseModel.getNewFriendList(new ChatBaseModel.ChatRequestCallback<ChatAddFriendUserInfo>() {
            @Override
            public void onResponse(boolean isSuccess, ChatAddFriendUserInfo response, String Msg) {
                // Success needs a true flag, a non-null response and non-null content; anything
                // else sends Msg to the error hook.
                if (isSuccess && response != null && response.getContent() != null) {
                    List<ChatAddFriendUserInfo.ContentBean> users = response.getContent();
                    if (users != null) {
                        executeOnLoadDataSuccess(users);
                    }
                    // Posted after every successful load, even when the page is empty.
                    EventBus.getDefault().post(new ChatEventBean.CleanNewFriendCoutEvent());
                } else {
                    executeOnLoadDataError(Msg);
                }
                // Runs after either outcome, so the finish hook fires once per response.
                executeOnLoadFinish();
            }
        }, pageIndex, pageSize);
    }

    @Override
    public void agreeFriend(final String toAgreeUserId, String reason) {
        mChatBaseModel.agreeFriend(toAgreeUserId, reason, new ChatBaseModel.ChatRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean isSuccess, Boolean response, String Msg) {
                // The user id captured at call time is passed back so the view can tell which
                // request the result belongs to.
                mView.agreeFriendCallback(toAgreeUserId, isSuccess);
            }
        });
    }
}
