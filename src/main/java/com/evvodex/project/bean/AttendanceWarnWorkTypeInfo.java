/*
 * Per work-type attendance row; SerializedName maps the JSON keys chuQinCount, gzName, count and
 * chuQinLv onto the fields, so the Java names can change while the keys must keep matching the
 * server. Every value, including persent, stays a string exactly as received.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

public class AttendanceWarnWorkTypeInfo {
    @SerializedName("chuQinCount")
    private String workInCount;
    @SerializedName("gzName")
    private String workTypeName;
    @SerializedName("count")
    private String totalPersonsCount;
    @SerializedName("chuQinLv")
    private String persent;

    public String getWorkInCount() {
        return workInCount;
    }

    public void setWorkInCount(String workInCount) {
        this.workInCount = workInCount;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getTotalPersonsCount() {
        return totalPersonsCount;
    }

    public void setTotalPersonsCount(String totalPersonsCount) {
        this.totalPersonsCount = totalPersonsCount;
    }

    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }
}
