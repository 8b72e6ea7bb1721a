/*
 * Read-only points task holding its reward text, its progress as taskNum out of taskTatolNum, and
 * a finish flag. The flag is stored as sent, not computed from the two counts.
 */
package com.evvodex.project.bean;

/**
 * 积分任务
 */
public class IntegralTask {

    private int id;
    private String key_name;
    private String reward;
    private int taskNum;
    private int taskTatolNum;
    private boolean finish;

    public int getId() {
        return id;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getReward() {
        return reward;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getTaskTatolNum() {
        return taskTatolNum;
    }

    public boolean isFinish() {
        return finish;
    }
}
