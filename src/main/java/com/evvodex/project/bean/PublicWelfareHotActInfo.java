/*
 * One featured activity card parsed by Gson: title, subtitle, picture and jump URL come from
 * "title", "titles", "picUrl" and "jumpUrl", while actId and actType are read under their own
 * field names. Unlike PublicWelfareActInfo, it does not implement Serializable.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

public class PublicWelfareHotActInfo {

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActSubTitle() {
        return actSubTitle;
    }

    public void setActSubTitle(String actSubTitle) {
        this.actSubTitle = actSubTitle;
    }

    public String getActImage() {
        return actImage;
    }

    public void setActImage(String actImage) {
        this.actImage = actImage;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Unannotated, so Gson reads it from an "actId" key; a missing key leaves it null, and actType
     * works the same way.
     */
    private String actId;

    @SerializedName("title")
    private String actTitle;//活动名称

    @SerializedName("titles")
    private String actSubTitle;//活动描述

    @SerializedName("picUrl")
    private String actImage;

    private String actType;//活动开展范围

    @SerializedName("jumpUrl")
    private String jumpUrl;
}
