/*
 * Maps the user's project list: content.projectList holds ProjectInfo entries.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's projects.
 */
public class MyProjectListModel extends BaseBean implements Serializable {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        /**
         * The JSON key is project_list; SerializedName lets Gson fill the camel-case field from
         * it.
         */
        @SerializedName("project_list")
        private List<ProjectInfo> projectList;

        public List<ProjectInfo> getProjectList() {
            return projectList;
        }
    }
}
