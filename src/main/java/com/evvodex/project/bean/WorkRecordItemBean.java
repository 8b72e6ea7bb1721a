/*
 * Holds one work record as the detail answer gives it. It has the same fields as
 * WorkRecordBean.WorkRecordItem except projectName, lbsName and pingPicList. Here picList is a
 * list of plain strings instead of Pic objects, and workerList reuses WorkRecordBean.Worker. State
 * has the only setter, so it is the one field a caller can change after parsing.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One work record as the detail answers it, with its pictures as plain URLs.
 */
public class WorkRecordItemBean implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String userFace;
    private String wlType;
    private String state;
    private String createTime;
    private String address;
    private String latitude;
    private String longitude;
    private String department;
    private String content;
    private String pPwName;
    private String pwName;
    private String starNum;
    private String severity;
    private String safeType;
    /**
     * Holds the address strings directly, so code that needs WorkRecordItem's Pic shape must wrap
     * each string in a WorkRecordBean.Pic.
     */
    private List<String> picList;
    private List<WorkRecordBean.Worker> workerList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getWlType() {
        return wlType;
    }

    public String getState() {
        return state;
    }

    /**
     * Overwrites state without checking its value.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDepartment() {
        return department;
    }

    public String getContent() {
        return content;
    }

    public String getpPwName() {
        return pPwName;
    }

    public String getPwName() {
        return pwName;
    }

    public String getStarNum() {
        return starNum;
    }

    public String getSeverity() {
        return severity;
    }

    public String getSafeType() {
        return safeType;
    }

    public List<String> getPicList() {
        return picList;
    }

    public List<WorkRecordBean.Worker> getWorkerList() {
        return workerList;
    }
}
