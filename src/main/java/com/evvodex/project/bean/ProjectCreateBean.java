package com.evvodex.project.bean;

/**
 * Answer to creating a project: the new project's id.
 */
public class ProjectCreateBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int projectId;

        public int getProjectId() {
            return projectId;
        }
    }
}
