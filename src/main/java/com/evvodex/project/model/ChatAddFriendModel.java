/*
 * Searches for a user by phone number through the inherited chat search call and passes the
 * matching list to the presenter.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.presenter.ChatAddFriendPresenter;

import java.util.List;

/**
 * 添加好友 Model
 *
 */
public class ChatAddFriendModel extends ChatBaseModel<ChatAddFriendPresenter> {

    public ChatAddFriendModel(ChatAddFriendPresenter presenter) {
        super(presenter);
    }

    /**
     * 通过手机号码搜索好友
     */
    public void getUserByMobile(String phoneNum) {
        searchUserByPhone(phoneNum, new ChatRequestCallback<ChatAddFriendUserInfo>() {
            @Override
            public void onResponse(boolean isSucceed, ChatAddFriendUserInfo result, String errorMsg) {
                // Only a successful reply with a non-null result and content counts as found;
                // anything else, including a null result, goes to searchFail with the error
                // message.
                if (isSucceed && result != null && result.getContent() != null) {
                    List<ChatAddFriendUserInfo.ContentBean> list = result.getContent();
                    getPresenter().searchSucess(list);
                } else {
                    getPresenter().searchFail(errorMsg);
                }
            }
        });
    }

}
