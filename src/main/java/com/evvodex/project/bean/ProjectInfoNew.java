/*
 * Wraps one project detail response: it extends BaseBean and adds content, which carries the
 * project itself as a ContentBean. No field in ContentBean has a SerializedName, so Gson matches
 * each JSON key to the exact field name, including its case.
 */
package com.evvodex.project.bean;

public class ProjectInfoNew extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static, so it can be created without an enclosing ProjectInfoNew instance.
     */
    public static class ContentBean {

        /**
         * Numeric here, while ProjectInfo keeps its project id as a String; code moving ids
         * between the two must convert.
         */
        private int id;
        private String pName;
        private String pContent;
        /**
         * Begin and end times stay as the raw server strings; no parsing or current-month fallback
         * is done here, unlike ProjectInfo.
         */
        private String pBegintime;
        private String pEndtime;
        private int zj;
        /**
         * The location fields come in three pairs, each a string plus a matching ...Id string, all
         * kept exactly as received.
         */
        private String shengId;
        private String sheng;
        private String shiId;
        private String shi;
        private String quId;
        private String qu;
        /**
         * Kept as raw text; unlike ProjectInfo there is no helper here that tests it for "1".
         */
        private String hatchStatus;//1 创业孵化项目
        /**
         * The capital P means Gson expects the key "PState" exactly; a "pState" key would leave
         * this null.
         */
        private String PState;
        private String pArea;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getPContent() {
            return pContent;
        }

        public void setPContent(String pContent) {
            this.pContent = pContent;
        }

        public String getPBegintime() {
            return pBegintime;
        }

        public void setPBegintime(String pBegintime) {
            this.pBegintime = pBegintime;
        }

        public String getPEndtime() {
            return pEndtime;
        }

        public void setPEndtime(String pEndtime) {
            this.pEndtime = pEndtime;
        }

        public int getZj() {
            return zj;
        }

        public void setZj(int zj) {
            this.zj = zj;
        }

        public String getShengId() {
            return shengId;
        }

        public void setShengId(String shengId) {
            this.shengId = shengId;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getShiId() {
            return shiId;
        }

        public void setShiId(String shiId) {
            this.shiId = shiId;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getQuId() {
            return quId;
        }

        public void setQuId(String quId) {
            this.quId = quId;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }

        public String getHatchStatus() {
            return hatchStatus;
        }

        public void setHatchStatus(String hatchStatus) {
            this.hatchStatus = hatchStatus;
        }

        public String getPState() {
            return PState;
        }

        public void setPState(String PState) {
            this.PState = PState;
        }

        /**
         * Accessors for pArea keep a lower-case p in their names, unlike getPName and getPState,
         * so reflection or binding code must use getpArea.
         */
        public String getpArea() {
            return pArea;
        }

        public void setpArea(String pArea) {
            this.pArea = pArea;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
