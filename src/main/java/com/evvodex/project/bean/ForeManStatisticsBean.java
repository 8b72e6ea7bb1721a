/*
 * Wraps a foreman team response in two levels: Content holds the organisation id and name, a head
 * count and a list of ChildUser entries. Every field is read-only, so all values come from
 * deserialization.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * A foreman's team: its organisation, its head count (totalNum) and its members, leader included.
 */
public class ForeManStatisticsBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String poId;
        private String poName;
        /**
         * Kept as text, apart from the member list; nothing here keeps it equal to the list's
         * size.
         */
        private String totalNum;
        /**
         * Also named content, so the data nests a content array inside the content object.
         */
        private List<ChildUser> content;

        public String getPoId() {
            return poId;
        }

        public String getPoName() {
            return poName;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public List<ChildUser> getContent() {
            return content;
        }
    }

    public static class ChildUser {
        private String userId;
        private String userName;
        private String userSex;
        private String phone;
        private String headPhotoUrl;
        private String userStar;
        private String gzName;
        /**
         * 1 marks the team leader.
         */
        private int isLead;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public String getUserStar() {
            return userStar;
        }

        public String getGzName() {
            return gzName;
        }

        /**
         * Compare with 1 to find the leader; any other value, including 0 when the field is
         * absent, is not the leader.
         */
        public int getIsLead() {
            return isLead;
        }
    }
}
