/*
 * Reply that nests its data two levels deep, content then data, so callers reach the friend flags
 * and profile through getContent().getData().
 */
package com.evvodex.project.bean;

/**
 * Friend state between the current user and another user, with the other user's chat profile.
 */
public class ChatIsFriendBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Null when the reply lacks a data object; check it before reading any flag.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * isFriend and isWorkerFriend are separate flags; nothing here ties one to the other.
             */
            private boolean isFriend;
            private boolean isWorkerFriend;
            /**
             * The current user ignores this user's messages.
             */
            private boolean ignoreFriendMsg;
            /**
             * This user ignores the current user's messages.
             */
            private boolean isIgnoreMsgByOther;
            private String nickname;
            private String sex;
            private String uPic;

            /**
             * Named isIsFriend because the field itself already starts with "is".
             */
            public boolean isIsFriend() {
                return isFriend;
            }

            public boolean isIsWorkerFriend() {
                return isWorkerFriend;
            }

            public boolean isIgnoreFriendMsg() {
                return ignoreFriendMsg;
            }

            /**
             * Uses a get prefix, unlike the other boolean getters here, so callers must call
             * getIsIgnoreMsgByOther.
             */
            public boolean getIsIgnoreMsgByOther() {
                return isIgnoreMsgByOther;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getuPic() {
                return uPic;
            }
        }
    }
}
