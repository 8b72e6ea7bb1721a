package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

/**
 * Local extension of a conversation, kept as JSON in the conversation's ext field: the other
 * party of a single chat, the known senders of a group chat, and the pin entries.
 */
public class ChatConversationExtBean {

    private ToUser toUser;
    private List<ToUser> groupUsers;
    /**
     * Pinned when not null; the first entry holds the pin time.
     */
    private List<Top> top;

    public ToUser getToUser() {
        return toUser;
    }

    public void setToUser(ToUser toUser) {
        this.toUser = toUser;
    }

    public List<ToUser> getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(List<ToUser> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public List<Top> getTop() {
        return top;
    }

    public String toJson() {
        return GsonUtil.toJson(this);
    }

    /**
     * Never null: an empty or unreadable ext field gives an empty bean.
     */
    public static ChatConversationExtBean parse(String json) {
        ChatConversationExtBean bean = GsonUtil.fromJson(json, ChatConversationExtBean.class);
        return bean == null ? new ChatConversationExtBean() : bean;
    }

    public static class ToUser {
        private String userId;
        private String sex;
        private String pic;
        private String nickName;
        private boolean ignoreByOhter;
        private boolean ignoreUserMsg;

        public ToUser() {
        }

        public ToUser(String userId, String sex, String pic, String nickName, boolean ignoreByOhter, boolean ignoreUserMsg) {
            this.userId = userId;
            this.sex = sex;
            this.pic = pic;
            this.nickName = nickName;
            this.ignoreByOhter = ignoreByOhter;
            this.ignoreUserMsg = ignoreUserMsg;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setIgnoreByOhter(boolean ignoreByOhter) {
            this.ignoreByOhter = ignoreByOhter;
        }

        public void setIgnoreUserMsg(boolean ignoreUserMsg) {
            this.ignoreUserMsg = ignoreUserMsg;
        }
    }

    public static class Top {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
