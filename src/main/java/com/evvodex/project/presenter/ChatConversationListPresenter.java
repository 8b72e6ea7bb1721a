package com.evvodex.project.presenter;

import android.os.Handler;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.evvodex.project.bean.ChatConversationExtBean;
import com.evvodex.project.bean.ChatNewFriendNoReadBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ChatConversationListContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.sdk.im.ImClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatConversationListPresenter extends ListRequestPresenter<ChatConversationListContract.View> implements ChatConversationListContract.Presenter {

    private ChatBaseModel mChatBaseModel;
    private ChatConversationListContract.View mView;
    private final ArrayList<User> mAllSelectUserList = new ArrayList<>();
    /**
     * Handler() binds to the looper of the thread that builds the presenter. Conversation results
     * are posted back to that thread.
     */
    private Handler mHandler;

    public ChatConversationListPresenter(ChatConversationListContract.View view) {
        super(view);
        this.mView = view;
        mChatBaseModel = new ChatBaseModel(this);
        mHandler = new Handler();
    }


    @Override
    public void getNewAddFriendMsg() {
        mChatBaseModel.getNewAddFriendMsg(new ChatBaseModel.ChatRequestCallback<ChatNewFriendNoReadBean>() {
            @Override
            public void onResponse(boolean isSuccessful, ChatNewFriendNoReadBean bean, String exception) {
                // On failure nothing is sent to the view, so the previously shown count stays.
                if (isSuccessful && bean != null && bean.getContent() != null) {
                    if (bean.getContent() != null) {
                        int notReadNumber = bean.getContent().getNotReadNumber(); //取新朋友未读消息数
                        mView.getNewAddFriendMsg(notReadNumber);
                    }
                }
            }
        });
    }

    /**
     * 加载聊天会话列表
     */
    public void loadConversations() {
        // Reading and sorting run on the ImClient executor. Only the view callback runs through
        // mHandler.
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> list = loadConversationList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.loadConversationsCallback(list);
                    }
                });
            }
        });
    }

    /**
     * An exception is printed and the list built so far is returned. It may be empty, or filled
     * but unsorted.
     */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        try {
            // 获取所有会话
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
            list.addAll(conversations.values());
            // 使用Collections.sort可以通过整理List内部元素的顺序,为List中的元素进行排序
            sortConversations(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按置顶时间和最后一条消息时间排序
     */
    public void sortConversations(List<EMConversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {

            @Override
            public int compare(EMConversation conversation1, EMConversation conversation2) {
                ChatConversationExtBean extBean = ChatConversationExtBean.parse(conversation1.getExtField());
                ChatConversationExtBean conversationExtBean2 = ChatConversationExtBean.parse(conversation2.getExtField());
                // A conversation counts as pinned whenever its parsed extension has a non-null top
                // list. Only the time of the first entry is compared.
                boolean isTop1 = extBean.getTop() != null ? true : false;
                boolean isTop2 = conversationExtBean2.getTop() != null ? true : false;
                int comp;
                if (isTop1 && isTop2) { //如果都置顶，根据置顶时间进行排序，最新的置顶的优先
                    long time1 = extBean.getTop().get(0).getTime();
                    long time2 = conversationExtBean2.getTop().get(0).getTime();
                    if (time1 == time2) {
                        comp = 0;
                    } else {
                        comp = time1 > time2 ? -1 : 1;
                    }
                } else if (isTop1 && !isTop2) {
                    comp = -1;
                } else if (!isTop1 && isTop2) {
                    comp = 1;
                } else { //都没置顶如果都沒消息，按数目大小对比，如果有消息，按消息时间排序
                    int allMessages = conversation1.getAllMessages().size();
                    int allMessages2 = conversation2.getAllMessages().size();
                    // This branch avoids reading the last message of an empty conversation. For
                    // example, 0 against 3 messages puts the one with 3 first.
                    if (allMessages == 0 || allMessages2 == 0) {
                        int i = allMessages - allMessages2;
                        if (i > 0) {
                            comp = -1;
                        } else if (i < 0) {
                            comp = 1;
                        } else {
                            comp = 0;
                        }
                    } else {
                        long conversation1Time = conversation1.getLastMessage().getMsgTime();
                        long conversation2Time = conversation2.getLastMessage().getMsgTime();
                        if (conversation1Time == conversation2Time) {
                            comp = 0;
                        } else {
                            comp = conversation2Time > conversation1Time ? 1 : -1;
                        }
                    }

                }
                return comp;
            }
        });
    }

    public void updateDevice(String clientId){
        // No callback is passed, so the outcome of the device update is not reported.
        mChatBaseModel.updateDevice(clientId, null);
    }

}
