/*
 * Wraps one recruitment record under content, with its job, place and pay fields plus the
 * applications made to it. Every scalar field is a String, counts, coordinates and the 0/1 codes
 * included, so callers parse them and handle null when a key is absent. Recruit is an inner class,
 * not static, so an instance is tied to its enclosing bean.
 */
package com.evvodex.project.bean;

import java.util.List;

public class RecruitApplyPeopleBean extends BaseBean {
    private Recruit content;

    public Recruit getContent() {
        return content;
    }

    public void setContent(Recruit content) {
        this.content = content;
    }

    public class Recruit {
        /**
         * Kept as received text; sorting or comparing by distance needs parsing first.
         */
        private String distance;
        private String id;//id
        private String jobLocation;//位置经纬度
        /**
         * Compare as strings, e.g. "1".equals(getJobTeamsize()) for a team posting; an int
         * comparison would not compile against this String.
         */
        private String jobTeamsize;//是否团队(0:否,1:是)
        private String proId;//对应的项目名称
        private String pubUid;//发布人的id
        private String jobState;//状态
        private String jobArea;//工作地点
        private String jobAddress;//详细地址
        private String jobContent;//职位说明
        /**
         * jobNumber and applyNum are counts held as text: "5" becomes 5 only through
         * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
         */
        private String jobNumber;//招聘人数
        private String jobProname;//招聘专业名称
        private String jobIntime;//到岗时间
        private String isDel;//是否删除
        private String jobGzid;//工种id
        private String jobGzname;//工种名称
        private String jobObj;//薪资
        /**
         * Latitude and longitude are separate strings; Double.parseDouble converts each, and it
         * throws NullPointerException on null, so guard both before building a coordinate.
         */
        private String jobAddw;//纬度
        private String jobAddh;//经度
        /**
         * Same string-code rule as jobTeamsize: test "0" or "1" with equals.
         */
        private String jobType;//招聘类型(0:包月,1:包工)
        private String jobProtime;//项目时长
        private String jobExperience;//工作经验(0:普工,1:有经验)
        private String applyNum;//可报名人数
        /**
         * Package-private, unlike the other fields, so classes in this package can reach it
         * directly; it holds RecruitApplyBean entries and may be null when nothing filled it.
         */
        List<RecruitApplyBean> jobApplyList;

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

        /**
         * getJobAddw and getJobAddh hand back the raw text; parse both together so a point never
         * mixes a parsed value with a missing one.
         */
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

        public String getJobLocation() {
            return jobLocation;
        }

        public void setJobLocation(String jobLocation) {
            this.jobLocation = jobLocation;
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

        public String getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        /**
         * Returns the stored list itself, so additions or removals by the caller show up in this
         * Recruit.
         */
        public List<RecruitApplyBean> getJobApplyList() {
            return jobApplyList;
        }

        public void setJobApplyList(List<RecruitApplyBean> jobApplyList) {
            this.jobApplyList = jobApplyList;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Returns the raw "0"/"1" text, or null when absent.
         */
        public String getJobTeamsize() {
            return jobTeamsize;
        }

        public void setJobTeamsize(String jobTeamsize) {
            this.jobTeamsize = jobTeamsize;
        }
    }
}
