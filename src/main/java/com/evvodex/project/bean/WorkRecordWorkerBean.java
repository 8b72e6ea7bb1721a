/*
 * Pairs one team name with its list of WorkRecordBean.Worker entries, plus an isHead flag.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * 项目下所有的班组列表
 */
public class WorkRecordWorkerBean {

    /**
     * A plain flag with no link to teamName or workList; here it changes through setHead alone.
     */
    private boolean isHead;
    private String teamName;//班组名称
    private List<WorkRecordBean.Worker> workList;//班组的工人列表

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public List<WorkRecordBean.Worker> getWorkList() {
        return workList;
    }

    public void setWorkList(List<WorkRecordBean.Worker> workList) {
        this.workList = workList;
    }
}
