/*
 * The presenter requests pages of recommended friends and adds a friend by user id. The list view
 * receives each add result with the user id, a success flag and a message.
 */
package com.evvodex.project.contract;

public interface FriendRecommendListContract {
	interface View extends ListRequestContract.View {
		void addFriendCallback(String userId, boolean success, String msg);
	}

	interface Presenter {
		void requestRecommendFriends(int pageNum, int hop, String orgIdsInFriend, String userIdsInFriend);

		void addFriend(String userId);
	}
}
