/*
 * Filter tab entry for choosing a project, extending FilterTabBean with the project's time range,
 * an incubator flag and the three values that decide the user's role label. Callers fill these
 * through the setters, and getUserRoleName reads three of them to build the label.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.ProjectUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

public class ProjectSelectFilterTabBean extends FilterTabBean {

    /**
     * 项目开始时间
     */
    private String projectBeginTime;

    /**
     * 项目结束时间
     */
    private String projectEndTime;

    /**
     * 用户在项目的类型
     */
    private int projectUserType;

    /**
     * 用户是否项目负责人
     */
    private String projectPrincipal;

    /**
     * 导师角色
     */
    private String userPositionType;

    /**
     * Plain boolean defaulting to false, so a tab built without setIncubatorProject counts as not
     * an incubator project.
     */
    private boolean isIncubatorProject;//是否属于创业孵化工程项目

    public String getProjectBeginTime() {
        return projectBeginTime;
    }

    public void setProjectBeginTime(String projectBeginTime) {
        this.projectBeginTime = projectBeginTime;
    }

    public String getProjectEndTime() {
        return projectEndTime;
    }

    public void setProjectEndTime(String projectEndTime) {
        this.projectEndTime = projectEndTime;
    }

    public int getProjectUserType() {
        return projectUserType;
    }

    public void setProjectUserType(int projectUserType) {
        this.projectUserType = projectUserType;
    }

    public String getProjectPrincipal() {
        return projectPrincipal;
    }

    public void setProjectPrincipal(String projectPrincipal) {
        this.projectPrincipal = projectPrincipal;
    }

    public String getUserPositionType() {
        return userPositionType;
    }

    public void setUserPositionType(String userPositionType) {
        this.userPositionType = userPositionType;
    }

    public boolean isIncubatorProject() {
        return isIncubatorProject;
    }

    public void setIncubatorProject(boolean incubatorProject) {
        isIncubatorProject = incubatorProject;
    }

    /**
     * 获取用户在项目中的角色名称
     *
     * @return String
     */
    public String getUserRoleName(){
        // Passes the principal value, user type and position type to ProjectUtil.getProjectRole
        // and returns its result, so all three should be set first; unset values reach it as null,
        // 0 and null.
        return ProjectUtil.getProjectRole(projectPrincipal, projectUserType, userPositionType);
    }
}
