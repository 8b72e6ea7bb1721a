/*
 * Wraps a page of work records. The list in content holds WorkRecordItem rows. Each row has text
 * fields, picList and pingPicList of Pic entries, and a workerList of Worker entries.
 * WorkRecordItem has setters for most of its fields, so callers can edit or build a row after
 * parsing. Only projectName, lbsName, latitude, longitude and pingPicList are read-only.
 * WorkRecordItemBean reuses the Worker type for its own worker list.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of work records (quality, behaviour, safety, attendance and sign-in logs).
 */
public class WorkRecordBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        /**
         * Holds one page only. The class keeps no page number or total, so the caller must track
         * paging itself.
         */
        private List<WorkRecordItem> list;

        public List<WorkRecordItem> getList() {
            return list;
        }
    }

    /**
     * One work record. wlType: 1 quality, 2 safety, 3 behaviour, 4 attendance, 5 sign-in.
     * pingPicList holds the pictures in the lists of one person's records.
     */
    public static class WorkRecordItem implements Serializable {
        private String id;
        private String userId;
        private String userName;
        private String userFace;
        /**
         * wlType and state are strings, so the type codes in the class comment are compared as
         * text, "1" through "5".
         */
        private String wlType;
        private String state;
        private String createTime;
        private String projectName;
        private String address;
        private String lbsName;
        /**
         * latitude and longitude are text and have no setters, so a caller that places the record
         * on a map must parse them itself.
         */
        private String latitude;
        private String longitude;
        private String department;
        private String content;
        /**
         * First and second level check point names.
         */
        private String pPwName;
        private String pwName;
        /**
         * starNum, severity and safeType stay raw strings, and nothing here checks that they fit
         * the record's wlType.
         */
        private String starNum;
        private String severity;
        private String safeType;
        /**
         * picList can be replaced through setPicList. pingPicList has no setter and keeps whatever
         * was parsed.
         */
        private List<Pic> picList;
        private List<Pic> pingPicList;
        /**
         * workerList can be replaced through setWorkerList. The Worker entries themselves have no
         * setters, so an edit swaps whole entries.
         */
        private List<Worker> workerList;

        public String getId() {
            return id;
        }

        /**
         * The setters do no checks. Any value, null included, is stored as given.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserFace() {
            return userFace;
        }

        public void setUserFace(String userFace) {
            this.userFace = userFace;
        }

        public String getWlType() {
            return wlType;
        }

        public void setWlType(String wlType) {
            this.wlType = wlType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLbsName() {
            return lbsName;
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

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The getter and setter keep the lower-case p of pPwName, so callers must write getpPwName
         * and setpPwName.
         */
        public String getpPwName() {
            return pPwName;
        }

        public void setpPwName(String pPwName) {
            this.pPwName = pPwName;
        }

        public String getPwName() {
            return pwName;
        }

        public void setPwName(String pwName) {
            this.pwName = pwName;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getSeverity() {
            return severity;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public String getSafeType() {
            return safeType;
        }

        public void setSafeType(String safeType) {
            this.safeType = safeType;
        }

        public List<Pic> getPicList() {
            return picList;
        }

        public void setPicList(List<Pic> picList) {
            this.picList = picList;
        }

        public List<Pic> getPingPicList() {
            return pingPicList;
        }

        public List<Worker> getWorkerList() {
            return workerList;
        }

        public void setWorkerList(List<Worker> workerList) {
            this.workerList = workerList;
        }
    }

    /**
     * Wraps one picture address in an object. Its setter lets a caller build entries for picList.
     */
    public static class Pic implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Read-only after parsing. It is also the element type of WorkRecordItemBean's workerList.
     */
    public static class Worker implements Serializable {
        private String uid;
        private String userName;
        private String userPic;
        private String teamName;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}
