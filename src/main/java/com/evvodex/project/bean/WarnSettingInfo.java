/*
 * Holds one warning setting: ids for user, role, app, type and project, a name, and an on/off
 * status kept as an int. isOpen and setOpen read and write that same mStatus field, so they stay
 * in step with getStatus and setStatus.
 */
package com.evvodex.project.bean;

/**
 * 预警设置信息
 */
public class WarnSettingInfo {
    private String id;
    private String mName;//名称
    private int mUserId;
    private int mRoleId;

    private int mAppId;
    /**
     * isOpen tests for exactly 1, so a value such as 2 reads as closed; setOpen writes nothing but
     * 1 or 0.
     */
    private int mStatus;//1-开启；0-关闭
    private int mTypeId;
    private int mProId;//项目Id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public void setRoleId(int roleId) {
        mRoleId = roleId;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getProId() {
        return mProId;
    }

    public void setProId(int proId) {
        mProId = proId;
    }

    public boolean isOpen() {
        return 1 == mStatus;
    }

    public void setOpen(boolean open) {
        mStatus = open ? 1 : 0;
    }
}
