package com.evvodex.project.bean;

import java.util.List;

/**
 * Workers a user may check in for (or has checked in for), grouped by project.
 */
public class AttendanceSelectPeopleBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<ProjectInfo> proUserList;

        public List<ProjectInfo> getProUserList() {
            return proUserList;
        }
    }

    public static class ProjectInfo {
        private String name;
        private List<User> organList;

        public String getName() {
            return name;
        }

        public List<User> getOrganList() {
            return organList;
        }
    }
}
