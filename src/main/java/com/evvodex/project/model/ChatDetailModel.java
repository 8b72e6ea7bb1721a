/*
 * Loads the other party's profile for the chat detail screen. It maps the IM user id to the real
 * user id through IMUtil and forwards the base model's main-thread result to the presenter's
 * requestUserCallback.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.User;
import com.evvodex.project.presenter.ChatDetailPresenter;
import com.evvodex.project.util.IMUtil;

public class ChatDetailModel extends ChatBaseModel<ChatDetailPresenter> {

    public ChatDetailModel(ChatDetailPresenter presenter) {
        super(presenter);
    }

    public void requestUserInfo(String userId) {
        final String targetUserId = IMUtil.getRealUserId(userId);
        requestUserInfo(targetUserId, new ChatRequestCallback<User>() {
            @Override
            public void onResponse(boolean isSuccess, User respondData, String msg) {
                getPresenter().requestUserCallback(isSuccess, respondData, msg);
            }
        });
    }


}
