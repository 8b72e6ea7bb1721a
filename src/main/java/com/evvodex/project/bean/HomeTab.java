package com.evvodex.project.bean;

/**
 * One bottom tab of the main screen, built from a ProjectTab. tempId remembers the project the
 * tab's page was last refreshed for.
 */
public class HomeTab {
    private int idx;
    private int resName;
    private int resIcon;
    private Class<?> clz;
    private String tempId;

    public HomeTab(int idx, int resName, int resIcon, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }
}
