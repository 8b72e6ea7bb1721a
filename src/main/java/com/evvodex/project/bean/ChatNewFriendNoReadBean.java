/*
 * Response envelope with one count nested under content.
 */
package com.evvodex.project.bean;

/**
 * Number of friend requests not read yet.
 */
public class ChatNewFriendNoReadBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        /**
         * Stays 0 when the reply omits the number.
         */
        private int notReadNumber;

        public int getNotReadNumber() {
            return notReadNumber;
        }
    }
}
