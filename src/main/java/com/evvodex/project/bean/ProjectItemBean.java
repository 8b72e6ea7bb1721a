package com.evvodex.project.bean;

/**
 * One row of the project picker when creating a group.
 */
public class ProjectItemBean {

    private String projectId;
    private String projectName;

    public ProjectItemBean(String projectId, String projectName) {
        this.projectId = projectId;
        this.projectName = projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
