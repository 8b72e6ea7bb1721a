package com.evvodex.project.bean;

import java.util.List;

/**
 * Attendance head counts of an organisation for each day of a month.
 */
public class AttendanceMonthStatistcs extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<Integer> clockInNumList;

        public List<Integer> getClockInNumList() {
            return clockInNumList;
        }
    }
}
