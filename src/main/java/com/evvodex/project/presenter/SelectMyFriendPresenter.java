/*
 * Loads a contact list for the current user, lets the view filter it by name, and sends a contact
 * as a card message or forwards an existing chat message to one user. getMyFirendList caches the
 * latest list in mMyFriends, and searchByKey filters that list either at once or in a background
 * task. Card sending goes through a confirm dialog and then an event bus post. Forwarding first
 * asks ChatBaseModel whether the receiver ignores the sender, then builds and sends a copy of the
 * message. Results that arrive from callbacks are handed back to the view through mHandler.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatIsFriendBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SearchAsyncTask;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.SelectMyFriendContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.sdk.im.EaseCommonUtils;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMyFriendPresenter extends ListRequestPresenter<SelectMyFriendContract.View>
        implements SelectMyFriendContract.Presenter {

    /**
     * The view passed to the constructor, used for every result callback below.
     */
    private SelectMyFriendContract.View mView;
    private ChatBaseModel chatBaseModel;

    /**
     * Latest list from getMyFirendList. It is null until the first response and is replaced by
     * each later one, so searches run against whichever source was loaded last.
     */
    private List<User> mMyFriends;
    /**
     * Created with no looper argument, so it posts to the thread that built the presenter; send
     * and forward results reach the view through it.
     */
    private Handler mHandler;

    public SelectMyFriendPresenter(SelectMyFriendContract.View view) {
        super(view);
        mView = view;
        chatBaseModel = new ChatBaseModel(this);
        mHandler = new Handler();
    }

    @Override
    public void getMyFirendList(boolean isFriend) {
        LogUtil.d("请求数据");
        // true loads the user's friends by user id and converts the response to User objects;
        // false loads the current project's contacts, which already come as User objects. In both
        // branches the result flag and message are ignored, and the list is cached before the view
        // is told.
        if (isFriend) {
            chatBaseModel.getFriendList(UserInfoManager.getInstance().getUserId(),
                    new ChatBaseModel.ChatRequestCallback<ChatAddFriendUserInfo>() {
                        @Override
                        public void onResponse(boolean result, ChatAddFriendUserInfo chatAddFriendUserInfo, String msg) {
                            List<User> list = getUsers(chatAddFriendUserInfo);
                            mMyFriends = list;
                            mView.getMyFirendListCallback(list);
                        }
                    });
        } else {
            chatBaseModel.requestProjectContactsList(KtpApp.getProjectId(), new ChatBaseModel.ChatRequestCallback<ArrayList<User>>() {
                @Override
                public void onResponse(boolean result, ArrayList<User> list, String msg) {
                    mMyFriends = list;
                    mView.getMyFirendListCallback(list);
                }
            });
        }
    }

    /**
     * Copies each response entry into a new User, mapping pic to the face and real name to the
     * user name. A null response or null content gives an empty list rather than null, so the view
     * never gets null from this path.
     */
    private List<User> getUsers(ChatAddFriendUserInfo chatAddFriendUserInfo) {
        List<User> list = new ArrayList<>();
        if (chatAddFriendUserInfo != null && chatAddFriendUserInfo.getContent() != null) {
            for (ChatAddFriendUserInfo.ContentBean bean : chatAddFriendUserInfo.getContent()) {
                User user = new User();
                user.setUserId(bean.getUserId());
                user.setSex(bean.getSex());
                user.setUserFace(bean.getPic());
                user.setUserName(bean.getRealName());
                user.setNickName(bean.getNickName());
                list.add(user);
            }
        }
        return list;
    }

    /**
     * Shows a confirm dialog with a title naming the receiver and the card user's name and face.
     * Only the confirm button sends, passing whatever the user typed as the leave message. Any
     * exception, such as the context not being an Activity, is printed and no dialog appears.
     */
    public void sendCard(final boolean mIsSingChat, final String mChatId, final String sendTo, final ImExtMsg.ImMsgUser imMsgUser, final User cardUser) {
        Activity context;
        try {
            context = (Activity) getContext();
            final AlertDialog dialog = DialogUtils.getAlertDialog(context);
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_im_send_card, null);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            final EditText edittext = view.findViewById(R.id.edittext);
            final TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
            final TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            final UserIconView ivUser = (UserIconView) view.findViewById(R.id.iv_user);
            tvTitle.setText("发送给 " + sendTo);
            tvName.setText(cardUser.getUserName());
            ivUser.loadWithSexFace(cardUser.getSex(), cardUser.getUserFace());
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendCardMessage(mIsSingChat, mChatId, imMsgUser, cardUser, edittext.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog.setView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an ImCardInfo from the card user and posts it on the event bus with the chat id and
     * leave message. The actual sending is left to whoever handles that event, so the view is told
     * of success as soon as the event is posted.
     */
    private void sendCardMessage(boolean mIsSingChat, String mChatId, ImExtMsg.ImMsgUser imMsgUser, User cardUser, String leaveMsg) {
        ImExtMsg.ImCardInfo imCardInfo = new ImExtMsg.ImCardInfo();
        imCardInfo.setCardName(cardUser.getNickName());
        imCardInfo.setCardUserId(cardUser.getUserId());
        imCardInfo.setCardPhone(cardUser.getMobile());
        imCardInfo.setCardPic(cardUser.getUserFace());
        imCardInfo.setCardPosition(cardUser.getPosition());
        imCardInfo.setCardSex(cardUser.getSex());
        ImClient.ChatType chatType;
        if (mIsSingChat) {
            chatType = ImClient.ChatType.SingleChat;
        } else {
            chatType = ImClient.ChatType.GroupChat;
        }
        EventBus.getDefault().post(new ChatEventBean.OnImSendCardMessageEvent(mChatId, imCardInfo, leaveMsg));
        // Posted through mHandler, so the view callback runs later on the handler's thread, after
        // the click handler has dismissed the dialog.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.sendCardCallback(true, "");
            }
        });
    }

    /**
     * An empty or null key restores the full cached list at once. Any other key filters the list
     * off the main thread, and the task reports back through searchDataRefresh.
     */
    public void searchByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            mView.searchDataRefresh(mMyFriends);
        } else {
            new UserSearchAsyncTask(mMyFriends, key).execute();
        }
    }

    /**
     * Does nothing, not even showing loading, when the message or the receiver is null. Otherwise
     * loading stays visible until the send succeeds or fails, because hideLoading runs in both
     * send callbacks.
     */
    public void sendForwardMessage(boolean mIsSingChat, final EMMessage message, final User toUser) {
        if (message == null || toUser == null) {
            return;
        }
        showLoading();
        chatBaseModel.isFriendAndProjectFri(toUser.getUserId(), new ChatBaseModel.ChatRequestCallback<ChatIsFriendBean>() {
            @Override
            public void onResponse(boolean result, ChatIsFriendBean response, String msg) {
                boolean isIgnoreMsgByOther;
                // The ignore flag falls back to false when the response or any nested level is
                // missing, so a failed lookup still forwards the message.
                if (response != null && response.getContent() != null && response.getContent().getData() != null) {
                    isIgnoreMsgByOther = response.getContent().getData().getIsIgnoreMsgByOther();
                } else {
                    isIgnoreMsgByOther = false;
                }

                //构建消息体
                EMMessage forwardMessage = EMMessage.createSendMessage(message.getType());
                forwardMessage.setFrom(UserInfoManager.getInstance().getUserId());
                forwardMessage.setTo(toUser.getUserId());
                //构建消息用户
                ImExtMsg.ImMsgUser imMsgUser = ImClient.getInstance().buildDefaultImExtUser();
                imMsgUser.setOtherSex(toUser.getSex());
                imMsgUser.setOtherPic(toUser.getUserFace());
                imMsgUser.setOtherUserName(toUser.getNickName());
                imMsgUser.setIgnore(isIgnoreMsgByOther);
                forwardMessage.addBody(message.getBody());
                addCardInfo(message, forwardMessage);
                ImClient.getInstance().addMsgUserInfo(forwardMessage, imMsgUser);
                ImClient.getInstance().sendMessage(ImClient.ChatType.SingleChat, forwardMessage, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d("转发成功");
                        // Posted through mHandler so that hideLoading, the success event and the
                        // view callback run on the handler's thread rather than on the SDK
                        // callback thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                EventBus.getDefault().post(new ChatEventBean.OnForwardMsgSuccessEvent(toUser.getUserId()));
                                mView.forwardMsgCallback(true, "");
                            }
                        });
                    }

                    @Override
                    public void onError(int i, final String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                LogUtil.e("转发失败:" + s);
                                mView.forwardMsgCallback(false, "转发失败");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }


    /**
     * Only text messages whose ext type is "card" carry card data; any other message keeps just
     * the copied body. Missing attributes default to empty strings, except sex, which defaults to
     * "1", and the type attribute is set again so the copy is recognised as a card.
     */
    private void addCardInfo(EMMessage message, EMMessage forwardMessage) {
        if (message.getType() != EMMessage.Type.TXT) {
            return;
        }
        String type = EaseCommonUtils.getMessageExtType(message);
        if (!"card".equals(type)) {
            return;
        }
        String cardUserId = message.getStringAttribute("cardUserId", "");
        String cardName = message.getStringAttribute("cardName", "");
        String cardPhone = message.getStringAttribute("cardPhone", "");
        String cardPic = message.getStringAttribute("cardPic", "");
        String cardPosition = message.getStringAttribute("cardPosition", "");
        String cardSex = message.getStringAttribute("cardSex", "1");
        forwardMessage.setAttribute("type", "card");
        forwardMessage.setAttribute("cardUserId", cardUserId);
        forwardMessage.setAttribute("cardName", cardName);
        forwardMessage.setAttribute("cardPhone", cardPhone);
        forwardMessage.setAttribute("cardPic", cardPic);
        forwardMessage.setAttribute("cardPosition", cardPosition);
        forwardMessage.setAttribute("cardSex", cardSex);
    }

    private class UserSearchAsyncTask extends SearchAsyncTask<User> {

        public UserSearchAsyncTask(List<User> list, String searchWords) {
            super(list, searchWords);
        }

        /**
         * Only the first search word is checked. An empty first word lets every user through;
         * otherwise a user passes when the user name contains it. For example, the word "ab" keeps
         * a user named "xaby" and drops a user with no name.
         */
        @Override
        public boolean filter(User user, List<String> words) {
            if (TextUtils.isEmpty(words.get(0))) {
                return true;
            }
            return (!TextUtils.isEmpty(user.getUserName()) && user.getUserName().contains(words.get(0)));
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            return super.doInBackground(voids);
        }

        /**
         * Delivers the filtered list to the same view method used for the unfiltered case.
         */
        @Override
        public void searchDataCallbak(List<User> list) {
            mView.searchDataRefresh(list);
        }

    }

}
