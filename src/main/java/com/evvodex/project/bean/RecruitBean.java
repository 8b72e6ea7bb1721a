/*
 * Carries one job posting as plain string fields: place, pay, codes, counts, publisher name and
 * phone, and the number of successful applications. It implements Serializable and every field is
 * a String, so default Java serialization writes the whole object with no custom handling, and it
 * can be handed around as one value. Numeric and coded values still need parsing by whoever reads
 * them.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

public class RecruitBean implements Serializable {

    /**
     * Stored as received text; parse before any numeric sort or comparison.
     */
    private String distance;
    private String id;//id
    private String jobLocation;//位置经纬度
    private String proId;//对应的项目名称
    private String pubUid;//发布人的id
    private String jobState;//状态
    private String jobArea;//工作地点
    private String jobAddress;//详细地址
    private String jobContent;//职位说明
    /**
     * Counts are text: Integer.parseInt("10") gives 10, while null or non-digit text throws
     * NumberFormatException, so guard before arithmetic.
     */
    private String jobNumber;//招聘人数
    private String jobProname;//招聘专业名称
    private String jobIntime;//到岗时间
    private String isDel;//是否删除
    private String jobGzid;//工种id
    private String jobGzname;//工种名称
    private String jobObj;//薪资
    /**
     * Both coordinates are text; Double.parseDouble converts each and throws NullPointerException
     * on null.
     */
    private String jobAddw;//纬度
    private String jobAddh;//经度
    /**
     * Coded fields here are compared as strings, e.g. "0".equals(getJobType()).
     */
    private String jobType;//招聘类型(0:包月,1:包工)
    private String jobProtime;//项目时长
    private String jobExperience;//工作经验(0:普工,1:有经验)
    private String applyNum;//上岗人数
    private String jobTeamsize;//是否团队(0:否,1:是)
    private String userName;//发布人的名字
    /**
     * Kept as text so leading zeros and a plus sign survive unchanged.
     */
    private String pubMobile;//发布人的电话号码

    /**
     * Another count as text, parsed the same way as jobNumber and applyNum.
     */
    private String apply;//报名成功的人数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getPubUid() {
        return pubUid;
    }

    public void setPubUid(String pubUid) {
        this.pubUid = pubUid;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public String getJobArea() {
        return jobArea;
    }

    public void setJobArea(String jobArea) {
        this.jobArea = jobArea;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobProname() {
        return jobProname;
    }

    public void setJobProname(String jobProname) {
        this.jobProname = jobProname;
    }

    public String getJobIntime() {
        return jobIntime;
    }

    public void setJobIntime(String jobIntime) {
        this.jobIntime = jobIntime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getJobGzid() {
        return jobGzid;
    }

    public void setJobGzid(String jobGzid) {
        this.jobGzid = jobGzid;
    }

    public String getJobGzname() {
        return jobGzname;
    }

    public void setJobGzname(String jobGzname) {
        this.jobGzname = jobGzname;
    }

    public String getJobObj() {
        return jobObj;
    }

    public void setJobObj(String jobObj) {
        this.jobObj = jobObj;
    }

    public String getJobAddw() {
        return jobAddw;
    }

    public void setJobAddw(String jobAddw) {
        this.jobAddw = jobAddw;
    }

    public String getJobAddh() {
        return jobAddh;
    }

    public void setJobAddh(String jobAddh) {
        this.jobAddh = jobAddh;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobProtime() {
        return jobProtime;
    }

    public void setJobProtime(String jobProtime) {
        this.jobProtime = jobProtime;
    }

    public String getJobExperience() {
        return jobExperience;
    }

    public void setJobExperience(String jobExperience) {
        this.jobExperience = jobExperience;
    }

    /**
     * Returns the raw count text; no parsing or defaulting happens here.
     */
    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobTeamsize() {
        return jobTeamsize;
    }

    public void setJobTeamsize(String jobTeamsize) {
        this.jobTeamsize = jobTeamsize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPubMobile() {
        return pubMobile;
    }

    public void setPubMobile(String pubMobile) {
        this.pubMobile = pubMobile;
    }

    /**
     * Returns the stored text, or null when absent.
     */
    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}
