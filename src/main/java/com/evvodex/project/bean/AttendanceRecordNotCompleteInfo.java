package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * One row of the "attendance not complete" warning details: a worker and the counts of clock-ins
 * and clock-outs.
 */
public class AttendanceRecordNotCompleteInfo implements Serializable {

    private String userName;
    private int inCount;
    private int outCount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getInCount() {
        return inCount;
    }

    public void setInCount(int inCount) {
        this.inCount = inCount;
    }

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }
}
