package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * One class of the age warning sent to a project ("infoList" of the message): the class name and
 * the shares of older men and women.
 */
public class WarnAgeOlderInfo implements Serializable {

    private String orgClassName;
    private String manPercent;
    private String womanPercent;

    public String getOrgClassName() {
        return orgClassName;
    }

    public String getManPercent() {
        return manPercent;
    }

    public String getWomanPercent() {
        return womanPercent;
    }
}
