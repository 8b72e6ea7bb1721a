/*
 * Maps a month's work record summary. content carries the total counts of action, safety and
 * quality logs, and one Data row per inspector with name, sex, photo, position key, rating, score
 * and that person's own log counts. Every count arrives as text; jobRate is the only int.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Work record counts and ratings of the project's inspectors for a month.
 */
public class MyWorkRecordBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        /**
         * The three totals are text and are not summed from the rows here, so any arithmetic or
         * comparison needs a parse first.
         */
        private String totalAction;
        private String totalSafe;
        private String totalQuality;
        private List<Data> data;

        public String getTotalAction() {
            return totalAction;
        }

        public String getTotalSafe() {
            return totalSafe;
        }

        public String getTotalQuality() {
            return totalQuality;
        }

        public List<Data> getData() {
            return data;
        }
    }

    /**
     * Data here is this nested class, not com.evvodex.project.logic.database.Data; importing that
     * class into this file would clash with the name.
     */
    public static class Data implements Serializable {
        private String userId;
        private String userName;
        private String userSex;
        private String headPhotoUrl;
        /**
         * A PositionType key.
         */
        private String jobType;
        /**
         * 1 to 4.
         */
        private int jobRate;
        /**
         * rateScore is text and is kept apart from the int jobRate; neither value is derived from
         * the other in this class.
         */
        private String rateScore;
        /**
         * These per-person counts match the three totals by kind: action, safety and quality.
         */
        private String totalActionLogNum;
        private String totalSafeLogNum;
        private String totalQualityLogNum;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public String getJobType() {
            return jobType;
        }

        public int getJobRate() {
            return jobRate;
        }

        public String getRateScore() {
            return rateScore;
        }

        public String getTotalActionLogNum() {
            return totalActionLogNum;
        }

        public String getTotalSafeLogNum() {
            return totalSafeLogNum;
        }

        public String getTotalQualityLogNum() {
            return totalQualityLogNum;
        }
    }
}
