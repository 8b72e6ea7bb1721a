/*
 * Wraps a list of event entries under content.result. Each Event's field names differ from its
 * accessor names, e.g. getAddress() reads wlLbsName and getCreateTime() reads inTime, so Gson,
 * which binds by field, uses the field names as JSON keys while callers see the accessor names.
 * Pic maps a single "wl_pic" key to its pic field.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SafeEventBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Inner class, not static, so it is tied to an enclosing SafeEventBean; result may be null
     * when nothing filled it.
     */
    public class Content {
        private List<Event> result;

        public List<Event> getResult() {
            return result;
        }

        public void setResult(List<Event> result) {
            this.result = result;
        }
    }

    /**
     * Renaming a field changes the JSON key it is read from, while renaming an accessor does not,
     * so keep field names in step with the incoming keys.
     */
    public class Event {
        private List<String> workLogPics;
        private String wlContent;
        private String wlLbsName;
        private String projectName;
        private String inTime;
        private String wlType;
        private String wlStar;
        private String wlYzcd;
        private String oneLevelPoint;
        private String twoLevelPoint;
        private String pwContent;

        /**
         * Returns workLogPics as stored: a list of path strings, not Pic objects.
         */
        public List<String> getPingPicList() {
            return workLogPics;
        }

        public void setPingPicList(List<String> picList) {
            this.workLogPics = picList;
        }

        /**
         * getPwName reads oneLevelPoint and getpPwName reads twoLevelPoint; the lowercase p after
         * get is part of the method name.
         */
        public String getPwName() {
            return oneLevelPoint;
        }

        public void setPwName(String pwName) {
            this.oneLevelPoint = pwName;
        }

        public String getpPwName() {
            return twoLevelPoint;
        }

        public void setpPwName(String pPwName) {
            this.twoLevelPoint = pPwName;
        }

        public String getAddress() {
            return wlLbsName;
        }

        public void setAddress(String address) {
            this.wlLbsName = address;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getCreateTime() {
            return inTime;
        }

        public void setCreateTime(String createTime) {
            this.inTime = createTime;
        }

        public String getWlType() {
            return wlType;
        }

        public void setWlType(String wlType) {
            this.wlType = wlType;
        }

        public String getContent() {
            return wlContent;
        }

        public void setContent(String content) {
            this.wlContent = content;
        }

        /**
         * Star count and severity come back as raw text, so parse before comparing them as
         * numbers.
         */
        public String getStarNum() {
            return wlStar;
        }

        public void setStarNum(String starNum) {
            this.wlStar = starNum;
        }

        public String getSeverity() {
            return wlYzcd;
        }

        public void setSeverity(String serverity) {
            this.wlYzcd = serverity;
        }
    }

    /**
     * Serializable so it can travel as one object; the annotation makes Gson read and write pic
     * under "wl_pic".
     */
    public class Pic implements Serializable{
        @SerializedName( value ="wl_pic")
        private String pic;
        public String getPic() {
            return pic;
        }
        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
