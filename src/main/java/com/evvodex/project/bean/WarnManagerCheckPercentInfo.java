package com.evvodex.project.bean;

import java.util.List;

/**
 * "data" of the manager check warning that reports the share of managers who failed the check.
 */
public class WarnManagerCheckPercentInfo {

    private String date;
    private String projectInfo;
    private int failNum;
    private String failCale;
    private List<ManagerInfosBean> managerInfos;

    public String getDate() {
        return date;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public int getFailNum() {
        return failNum;
    }

    public String getFailCale() {
        return failCale;
    }

    public List<ManagerInfosBean> getManagerInfos() {
        return managerInfos;
    }

    /**
     * Each entry has the shape of a single manager check score message.
     */
    public static class ManagerInfosBean extends ImExtMsg.ImWarnManageCheckScoreInfo {
    }
}
