/*
 * Maps a project overview: content holds the brief as text and mangerList, the managers as User
 * entries. Unlike most answers here, Content is not Serializable.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Project overview: its brief and its managers.
 */
public class ProjectStatisticsBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String projectBrief;
        private List<User> mangerList;

        public String getProjectBrief() {
            return projectBrief;
        }

        public List<User> getMangerList() {
            return mangerList;
        }
    }
}
