package com.evvodex.project.bean;

/**
 * Attended days and minutes of the user for today or this month.
 */
public class MyAttendanceHourBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int totalDays;
        /**
         * Minutes.
         */
        private int totalTimes;

        public int getTotalDays() {
            return totalDays;
        }

        public int getTotalTimes() {
            return totalTimes;
        }
    }
}
