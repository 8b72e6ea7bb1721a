/*
 * Wraps recommended users; content is a bare list of ContentBean, each with an int id and sex and
 * text name, picture and address.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Recommended friends.
 */
public class FriendRecommendResponseBean extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * An int here, while other beans keep user ids as Strings; convert before comparing them.
         */
        private int userId;
        private String uName;
        private int uSex;
        private String uPicture;
        private String uAddress;

        public int getUserId() {
            return userId;
        }

        public String getUName() {
            return uName;
        }

        public int getUSex() {
            return uSex;
        }

        public String getUPicture() {
            return uPicture;
        }

        public String getUAddress() {
            return uAddress;
        }
    }
}
