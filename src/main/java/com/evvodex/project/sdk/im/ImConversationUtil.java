/*
 * Keeps a per-conversation profile record (ChatConversationExtBean) for IM chats. The record is
 * stored as JSON in the conversation's ext field and cached in a static map keyed by conversation
 * id. getConversationExt parses and caches it on first use, filling in an empty group-user list or
 * a peer ToUser built from the last message. The other methods fetch through it, change the
 * returned object in place and write it back with toJson and setExtField. Because the cache hands
 * out the same object each time, in-place edits are seen by later readers even before they are
 * persisted.
 */
package com.evvodex.project.sdk.im;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.bean.ChatConversationExtBean;
import com.evvodex.project.bean.ImExtMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImConversationUtil {

    /**
     * Entries are added on first lookup keyed by conversationId and nothing in this class removes
     * them, so a parsed bean stays for the life of the process.
     */
    private static Map<String, ChatConversationExtBean> mConversationExtBeanMap = new HashMap<>();

    /**
     * 获取会话对应的用户扩展信息
     */
    @NonNull
    public static ChatConversationExtBean getConversationExt(EMConversation conversation) {
        ChatConversationExtBean bean = mConversationExtBeanMap.get(conversation.conversationId());
        // The stored JSON is parsed only on a cache miss; group conversations then get a non-null
        // groupUsers list and single chats a non-null toUser.
        if (bean == null) {
            bean = ChatConversationExtBean.parse(conversation.getExtField());
            if (conversation.isGroup()) {
                if (bean.getGroupUsers() == null) {
                    bean.setGroupUsers(getGroupEmptyExtUsers());
                }
            } else {
                if (bean.getToUser() == null) {
                    ChatConversationExtBean.ToUser user = getToUserByConversation(conversation);
                    bean.setToUser(user);
                }
            }
            mConversationExtBeanMap.put(conversation.conversationId(), bean);
        }
        return bean;
    }

    /**
     * For a message this device sent, the other-user fields describe the peer and the ignore flag
     * goes to ignoreByOther. For a received one, the message's my-user fields do, and the flag
     * goes to ignoreUserMsg. With no last message an empty ToUser is returned, and userId is set
     * on neither path.
     */
    @NonNull
    private static ChatConversationExtBean.ToUser getToUserByConversation(EMConversation conversation) {
        ChatConversationExtBean.ToUser toUser = new ChatConversationExtBean.ToUser();
        EMMessage emMessage = conversation.getLastMessage();
        if (emMessage != null) {
            ImExtMsg.ImMsgUser imMsgUser = ImClient.getInstance().getMsgUserInfo(emMessage);
            if(EMMessage.Direct.SEND == emMessage.direct()){
                toUser.setPic(imMsgUser.getOtherPic());
                toUser.setNickName(imMsgUser.getOtherUserName());
                toUser.setSex(imMsgUser.getOtherSex());
                toUser.setIgnoreByOhter(imMsgUser.isIgnore());
            }else{
                toUser.setPic(imMsgUser.getMyPic());
                toUser.setNickName(imMsgUser.getMyUserName());
                toUser.setSex(imMsgUser.getMySex());
                toUser.setIgnoreUserMsg(imMsgUser.isIgnore());
            }

        }
        return toUser;
    }

    /**
     * 更新会话扩展信息
     */
    public static void updateConvarsationExt(EMConversation conversation, ChatConversationExtBean chatConversationExtBean) {
        // Persists the bean as JSON, then replaces the cached object only if an entry already
        // exists, so a cache miss is not filled here.
        if (conversation != null && chatConversationExtBean != null) {
            conversation.setExtField(chatConversationExtBean.toJson());
        }
        ChatConversationExtBean bean = mConversationExtBeanMap.get(conversation.conversationId());
        if (bean != null) {
            mConversationExtBeanMap.put(conversation.conversationId(), chatConversationExtBean);
        }
    }

    /**
     * 获取用户信息
     */
    @NonNull
    public static ChatConversationExtBean.ToUser getConvarsationExtUser(EMConversation conversation) {
        //获取扩展
        ChatConversationExtBean extBean = getConversationExt(conversation);
        // getConversationExt already fills toUser for single chats, so this fallback runs when
        // toUser was nulled later or the conversation is a group; the result is kept on the cached
        // bean but not written to the ext field.
        ChatConversationExtBean.ToUser toUser = extBean.getToUser();
        if(toUser == null){
            toUser = getToUserByConversation(conversation);
            extBean.setToUser(toUser);
        }
        return toUser;
    }

    /**
     * 获取群聊用户信息
     */
    @NonNull
    public static final List<ChatConversationExtBean.ToUser> getGroupExtUsers(EMConversation conversation) {
        //获取扩展
        ChatConversationExtBean extBean = getConversationExt(conversation);
        //获取群聊扩展用户列表
        List<ChatConversationExtBean.ToUser> groupExtUserList = extBean.getGroupUsers();
        //补充
        if (groupExtUserList == null) {
            // Runs when groupUsers was nulled after caching or the conversation is not a group;
            // the new list lives only in the cached bean.
            groupExtUserList = getGroupEmptyExtUsers();
            extBean.setGroupUsers(groupExtUserList);
        }
        return groupExtUserList;
    }

    private static List<ChatConversationExtBean.ToUser> getGroupEmptyExtUsers() {
        return new ArrayList<>();
    }

    /**
     * 保存会话扩展信息
     */
    public static void saveConversationExt(EMConversation conversation, String sex, String pic, String nickName, Boolean ignoreByOther, Boolean ignoreUserMsg) {
        // Group conversations are ignored. A first save uses conversationId as the user id and
        // defaults null flags to false. Later saves skip empty strings and null flags, so a field
        // cannot be cleared through this method.
        if (conversation != null && !conversation.isGroup()) {
            ChatConversationExtBean extBean = getConversationExt(conversation);
            ChatConversationExtBean.ToUser toUser = extBean.getToUser();
            if (toUser == null) {
                extBean.setToUser(new ChatConversationExtBean.ToUser(conversation.conversationId(), sex, pic, nickName,
                        ignoreByOther != null ? ignoreByOther : false, ignoreUserMsg != null ? ignoreUserMsg : false));
            } else {
                if (!TextUtils.isEmpty(sex)) {
                    toUser.setSex(sex);
                }
                if (!TextUtils.isEmpty(pic)) {
                    toUser.setPic(pic);
                }
                if (!TextUtils.isEmpty(nickName)) {
                    toUser.setNickName(nickName);
                }
                if (ignoreByOther != null) {
                    toUser.setIgnoreByOhter(ignoreByOther);
                }
                if (ignoreUserMsg != null) {
                    toUser.setIgnoreUserMsg(ignoreUserMsg);
                }
            }

            conversation.setExtField(extBean.toJson());
        }
    }

    /**
     * 保存或更新会话用户扩展信息
     */
    public static void saveOrUpdateConversation(List<EMMessage> list) {
        //更新所有最新用户信息
        for (EMMessage message : list) {
            EMConversation conversation = ImClient.getInstance().getConversation(message);
            if(conversation == null){//会话不存在
                continue;
            }
            //获取扩展消息
            ImExtMsg.ImMsgUser imExtUser = ImClient.getInstance().getMsgUserInfo(message);
            //获取会话扩展信息
            ChatConversationExtBean conversationExtBean = getConversationExt(conversation);
            // The sender (message.getFrom()) is matched by userId. If u1 is stored as nickname A
            // and the message carries B, the entry becomes B and the JSON is rewritten. An unknown
            // sender is appended with name, sex and pic. The ext field is rewritten only when
            // something changed.
            if(message.getChatType() == EMMessage.ChatType.GroupChat) {
                boolean isNeedUpdate = false;
                //获取群聊用户信息
                List<ChatConversationExtBean.ToUser> groupUsers = conversationExtBean.getGroupUsers();
                //查找用户
                boolean isFind = false;
                if(groupUsers != null) {
                    for (ChatConversationExtBean.ToUser user : groupUsers) {
                        if(message.getFrom().equals(user.getUserId())){
                            isFind = true;
                            if(!imExtUser.getMyUserName().equals(user.getNickName()) || !imExtUser.getMyPic().equals(user.getPic())){
                                user.setNickName(imExtUser.getMyUserName());
                                user.setPic(imExtUser.getMyPic());
                                isNeedUpdate = true;
                            }
                            break;
                        }
                    }
                }
                //未找到用户，添加新用户信息
                if(!isFind) {
                    ChatConversationExtBean.ToUser newToUser = new ChatConversationExtBean.ToUser();
                    newToUser.setUserId(message.getFrom());
                    newToUser.setNickName(imExtUser.getMyUserName());
                    newToUser.setSex(imExtUser.getMySex());
                    newToUser.setPic(imExtUser.getMyPic());
                    groupUsers.add(newToUser);
                    isNeedUpdate = true;
                }
                if(isNeedUpdate){
                    updateConvarsationExt(conversation, conversationExtBean);
                }
            }else if(message.getChatType() == EMMessage.ChatType.Chat){//单聊
                imExtUser.isIgnore();
                // Single chats compare only nickname and pic from the message's my-user fields,
                // creating an empty toUser if missing; sex and ignore flags are not touched here.
                ChatConversationExtBean.ToUser toUser = conversationExtBean.getToUser();
                if(toUser == null) {
                    toUser = new ChatConversationExtBean.ToUser();
                    conversationExtBean.setToUser(toUser);
                }
                if(!imExtUser.getMyUserName().equals(toUser.getNickName()) || !imExtUser.getMyPic().equals(toUser.getPic())){
                    toUser.setNickName(imExtUser.getMyUserName());
                    toUser.setPic(imExtUser.getMyPic());

                    //更新数据
                    updateConvarsationExt(conversation, conversationExtBean);
                }
            }
        }
    }
}
