/*
 * Sends a friend application with a message through ChatBaseModel and reports success and the
 * server's message to the view, ignoring the returned value.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatNewFriendListInfo;
import com.evvodex.project.contract.ChatUserApplyContract;
import com.evvodex.project.model.ChatBaseModel;

public class ChatUserApplyPresenter extends BasePresenter<ChatUserApplyContract.View> implements ChatUserApplyContract.Presenter {



	private ChatBaseModel mChatBaseModel = new ChatBaseModel<>(this);
	private ChatUserApplyContract.View mView;

    public ChatUserApplyPresenter(ChatUserApplyContract.View view) {
		mView = view;
    }

	@Override
	public void applyFriend(String userId, String message) {
		mChatBaseModel.addFriend(userId, message, new ChatBaseModel.ChatRequestCallback<ChatNewFriendListInfo>() {
			@Override
			public void onResponse(boolean isSuccess, ChatNewFriendListInfo value, String message) {
				// This message is the server's reply, which shadows the applicant's message
				// parameter of applyFriend.
				mView.applyFriendCallback(isSuccess, message);
			}
		});
	}
}
