package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * One row of the "no attendance record" warning details: a worker and the days without a record.
 */
public class AttendanceRecordNoRecordInfo implements Serializable {

    private String userName;
    private int days;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
