/*
 * Describes one public welfare activity parsed by Gson: annotated fields take the server's
 * ia-prefixed keys, and a few unannotated fields are read under their own names or set by client
 * code. Scores, counts, status and the done flag are all kept as strings, so any arithmetic or
 * comparison happens in callers. Two booleans record the client-side outcome of sharing and
 * donating and start false. Being Serializable, a whole activity can be serialized together with
 * those local flags.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicWelfareActInfo implements Serializable {

    /**
     * Kept as a String from "id"; Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("id")
    private String actId;

    @SerializedName("iaTitle")
    private String actName;//活动名称

    @SerializedName("iaSubtitle")
    private String actDesc;//活动描述

    /**
     * Total and donated scores are strings from "iaTotalstock" and "iaUsestock"; to compute
     * progress, callers must parse both and handle empty or non-numeric text.
     */
    @SerializedName("iaTotalstock")
    private String actTotalScore;//捐赠活动总积分

    @SerializedName("iaUsestock")
    private String actDonateScore;//当前已捐献的活动总积分

    /**
     * No SerializedName, so Gson fills this only from an "actJoinPersonCount" key;
     * actTotalPersonCount works the same way.
     */
    private String actJoinPersonCount;//当前参与总人数

    @SerializedName("iaRange")
    private String actType;//活动开展范围

    private String actTotalPersonCount;//活动参与总人数

    /**
     * Accepts "iaUrl" or "ia_url" on input; serialization writes "iaUrl".
     */
    @SerializedName(value = "iaUrl", alternate = {"ia_url"})
    private String h5Url;//活动H5链接

    @SerializedName("iaStatus")
    private String iaStatus;//活动状态

    @SerializedName("iaIntegral")
    private String jifens;//积分

    @SerializedName("iaEnrolltime")
    private String time;//活动发布时间

    @SerializedName("iaOrganizer")
    private String actSupporter;//活动支持单位

    @SerializedName("iaType")
    private String type;//活动类型

    /**
     * A string, not a boolean; callers must compare its text.
     */
    @SerializedName("isDone")
    private String isDone;//活动是否完成

    /**
     * "iaPurpose", "iaContent", "iaAddress" and "iaPicUrl" map one to one onto the use category,
     * content, address and image fields.
     */
    @SerializedName("iaPurpose")
    private String actUseCategory;

    @SerializedName("iaContent")
    private String actContent;

    @SerializedName("iaAddress")
    private String actAddress;

    @SerializedName("iaPicUrl")
    private String actImage;

    /**
     * Defaults to false and is changed through setShareSuccess; Gson would also fill it from a
     * "shareSuccess" key, and donateSuccess behaves the same way.
     */
    private boolean shareSuccess;//分享是否成功
    private boolean donateSuccess;//捐赠积分是否完成

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActDesc() {
        return actDesc;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public String getActContent() {
        return actContent;
    }

    public void setActContent(String actContent) {
        this.actContent = actContent;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActTotalScore() {
        return actTotalScore;
    }

    public void setActTotalScore(String actTotalScore) {
        this.actTotalScore = actTotalScore;
    }

    public String getActDonateScore() {
        return actDonateScore;
    }

    public void setActDonateScore(String actDonateScore) {
        this.actDonateScore = actDonateScore;
    }

    public String getActTotalPersonCount() {
        return actTotalPersonCount;
    }

    public void setActTotalPersonCount(String actTotalPersonCount) {
        this.actTotalPersonCount = actTotalPersonCount;
    }

    public String getActJoinPersonCount() {
        return actJoinPersonCount;
    }

    public void setActJoinPersonCount(String actJoinPersonCount) {
        this.actJoinPersonCount = actJoinPersonCount;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActUseCategory() {
        return actUseCategory;
    }

    public void setActUseCategory(String actUseCategory) {
        this.actUseCategory = actUseCategory;
    }

    public String getActSupporter() {
        return actSupporter;
    }

    public void setActSupporter(String actSupporter) {
        this.actSupporter = actSupporter;
    }

    public String getActImage() {
        return actImage;
    }

    public void setActImage(String actImage) {
        this.actImage = actImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public String getIaStatus() {
        return iaStatus;
    }

    public void setIaStatus(String iaStatus) {
        this.iaStatus = iaStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJifens() {
        return jifens;
    }

    public void setJifens(String jifens) {
        this.jifens = jifens;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isDonateSuccess() {
        return donateSuccess;
    }

    public void setDonateSuccess(boolean donateSuccess) {
        this.donateSuccess = donateSuccess;
    }
}
