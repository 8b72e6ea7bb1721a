/*
 * Declares a conversation list built on the Hyphenate chat SDK's EMConversation. The presenter
 * requests the new-friend count, which the view receives as an int.
 */
package com.evvodex.project.contract;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public class ChatConversationListContract {

    public interface View extends ListRequestContract.View {

        void loadConversationsCallback(List<EMConversation> excuteConversations);

        void getNewAddFriendMsg(int count);
    }

    public interface Presenter {

        void getNewAddFriendMsg();
    }
}
