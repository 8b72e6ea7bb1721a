/*
 * Wraps one worker's monthly attendance answer. The content object carries the worker's name,
 * mobile, sex and picture, and workAttendanceList holds one WorkAttendance entry per day. Each day
 * keeps date, hour and state as strings, so a caller that matches days to a calendar must parse
 * date and compare state as text, for example "3" for late.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A worker's attendance of one month: the worker, and one entry per day from the 1st.
 */
public class WorkAttendanceDetailBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String userName;
        private String mobile;
        private String sex;
        private String userPic;
        private List<WorkAttendance> workAttendanceList;

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getUserPic() {
            return userPic;
        }

        public List<WorkAttendance> getWorkAttendanceList() {
            return workAttendanceList;
        }
    }

    /**
     * Serializable, like Content, so a single day entry can travel whole through Java
     * serialization.
     */
    public static class WorkAttendance implements Serializable {
        /**
         * yyyy/M/d
         */
        private String date;
        private String hour;
        /**
         * 1 at work, 3 late.
         */
        private String state;

        public String getDate() {
            return date;
        }

        public String getHour() {
            return hour;
        }

        public String getState() {
            return state;
        }
    }
}
