/*
 * Gson response wrapper whose content maps one flat JSON object of project, spot and credit
 * statistics onto readable field names through @SerializedName, together with a user_list array of
 * WorkerBean. Every scalar value, counts and dates included, is kept as a String, so callers must
 * parse a value before doing arithmetic or comparisons on it. Accessors only read or write their
 * field, and a key missing from the JSON leaves its field null.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeInfoBean extends BaseBean{

    /**
     * Null until Gson fills it or setContent is called. A response without a content key leaves it
     * null, so check it before reading any statistic.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Static nested and Serializable, so it can be created, passed or stored without a
     * HomeInfoBean instance. Java serialization of the whole object also needs every WorkerBean in
     * userList to be serializable, or it fails.
     */
    public static class Content implements Serializable{
        @SerializedName("zuori_jinchang")
        private String approachYesterday;
        @SerializedName("qiri_jinchang")
        private String approach7Day;
        @SerializedName("gr_zong")
        private String workerAllCount;
        @SerializedName("jcd_zong")
        private String checkout;
        @SerializedName("xmb_zong")
        private String managerCount;
        /**
         * Start and end times arrive as strings and are not parsed here, so their format is
         * whatever the server sends.
         */
        @SerializedName("p_begintime")
        private String projectStartTime;
        @SerializedName("bz_zong")
        private String classCount;
        @SerializedName("p_endtime")
        private String projectEndTime;

        /**
         * The spot group reads the keys fen1_zong through fen4_zong, month_zong and eva_zong. The
         * key order differs from the field order; for example fen3_zong feeds spotCooperateMinus.
         */
        @SerializedName("fen1_zong")
        private String spotProgressMinus;
        @SerializedName("fen2_zong")
        private String spotQualityMinus;
        @SerializedName("month_zong")
        private String spotMonthScore;
        @SerializedName("fen3_zong")
        private String spotCooperateMinus;
        @SerializedName("fen4_zong")
        private String spotSafetyMinus;
        @SerializedName("eva_zong")
        private String spotMonthScoreMinus;

        /**
         * Credit keys come in pairs by prefix: xy1_ keys fill the award fields and xy2_ keys fill
         * the minus fields, each with a _zong value, a _ren value and a _month_zong value.
         */
        @SerializedName("xy1_zong")
        private String creditAwardCount;
        @SerializedName("xy1_ren")
        private String creditAwardPeople;
        @SerializedName("xy1_month_zong")
        private String creditMonthScore;
        @SerializedName("xy2_zong")
        private String creditMinusCount;
        @SerializedName("xy2_ren")
        private String creditMinusPeople;
        @SerializedName("xy2_month_zong")
        private String creditMonthMinus;
        /**
         * Three keys fill the charge-user fields: p_principal gives chargeUserId, fzr_u_realname
         * gives chargeUserName, and fzr_u_name gives chargeUserMobile.
         */
        @SerializedName("p_principal")
        private String chargeUserId;
        @SerializedName("fzr_u_realname")
        private String chargeUserName;
        @SerializedName("fzr_u_name")
        private String chargeUserMobile;


        /**
         * The only structured field: Gson builds a List of WorkerBean from the user_list array,
         * and an empty array yields an empty list rather than null.
         */
        @SerializedName("user_list")
        private List<WorkerBean> userList;


        /**
         * The accessors begin with the charge-user fields even though those fields are declared
         * near the end; Gson binds by field, so this order has no effect.
         */
        public String getChargeUserId() {
            return chargeUserId;
        }

        public void setChargeUserId(String chargeUserId) {
            this.chargeUserId = chargeUserId;
        }

        public String getChargeUserName() {
            return chargeUserName;
        }

        public void setChargeUserName(String chargeUserName) {
            this.chargeUserName = chargeUserName;
        }

        public String getChargeUserMobile() {
            return chargeUserMobile;
        }

        public void setChargeUserMobile(String chargeUserMobile) {
            this.chargeUserMobile = chargeUserMobile;
        }

        public String getWorkerAllCount() {
            return workerAllCount;
        }

        public void setWorkerAllCount(String workerAllCount) {
            this.workerAllCount = workerAllCount;
        }

        public String getApproachYesterday() {
            return approachYesterday;
        }

        public void setApproachYesterday(String approachYesterday) {
            this.approachYesterday = approachYesterday;
        }

        public String getApproach7Day() {
            return approach7Day;
        }

        public void setApproach7Day(String approach7Day) {
            this.approach7Day = approach7Day;
        }

        public String getCheckout() {
            return checkout;
        }

        public void setCheckout(String checkout) {
            this.checkout = checkout;
        }

        public String getManagerCount() {
            return managerCount;
        }

        public void setManagerCount(String managerCount) {
            this.managerCount = managerCount;
        }

        public String getProjectStartTime() {
            return projectStartTime;
        }

        public void setProjectStartTime(String projectStartTime) {
            this.projectStartTime = projectStartTime;
        }

        public String getClassCount() {
            return classCount;
        }

        public void setClassCount(String classCount) {
            this.classCount = classCount;
        }

        public String getProjectEndTime() {
            return projectEndTime;
        }

        public void setProjectEndTime(String projectEndTime) {
            this.projectEndTime = projectEndTime;
        }

        public String getSpotProgressMinus() {
            return spotProgressMinus;
        }

        public void setSpotProgressMinus(String spotProgressMinus) {
            this.spotProgressMinus = spotProgressMinus;
        }

        public String getSpotQualityMinus() {
            return spotQualityMinus;
        }

        public void setSpotQualityMinus(String spotQualityMinus) {
            this.spotQualityMinus = spotQualityMinus;
        }

        public String getSpotMonthScore() {
            return spotMonthScore;
        }

        public void setSpotMonthScore(String spotMonthScore) {
            this.spotMonthScore = spotMonthScore;
        }

        public String getSpotCooperateMinus() {
            return spotCooperateMinus;
        }

        public void setSpotCooperateMinus(String spotCooperateMinus) {
            this.spotCooperateMinus = spotCooperateMinus;
        }

        public String getSpotSafetyMinus() {
            return spotSafetyMinus;
        }

        public void setSpotSafetyMinus(String spotSafetyMinus) {
            this.spotSafetyMinus = spotSafetyMinus;
        }

        public String getSpotMonthScoreMinus() {
            return spotMonthScoreMinus;
        }

        public void setSpotMonthScoreMinus(String spotMonthScoreMinus) {
            this.spotMonthScoreMinus = spotMonthScoreMinus;
        }

        public String getCreditAwardCount() {
            return creditAwardCount;
        }

        public void setCreditAwardCount(String creditAwardCount) {
            this.creditAwardCount = creditAwardCount;
        }

        public String getCreditAwardPeople() {
            return creditAwardPeople;
        }

        public void setCreditAwardPeople(String creditAwardPeople) {
            this.creditAwardPeople = creditAwardPeople;
        }

        public String getCreditMonthScore() {
            return creditMonthScore;
        }

        public void setCreditMonthScore(String creditMonthScore) {
            this.creditMonthScore = creditMonthScore;
        }

        public String getCreditMinusCount() {
            return creditMinusCount;
        }

        public void setCreditMinusCount(String creditMinusCount) {
            this.creditMinusCount = creditMinusCount;
        }

        public String getCreditMinusPeople() {
            return creditMinusPeople;
        }

        public void setCreditMinusPeople(String creditMinusPeople) {
            this.creditMinusPeople = creditMinusPeople;
        }

        public String getCreditMonthMinus() {
            return creditMonthMinus;
        }

        public void setCreditMonthMinus(String creditMonthMinus) {
            this.creditMonthMinus = creditMonthMinus;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * holder of this Content.
         */
        public List<WorkerBean> getUserList() {
            return userList;
        }

        public void setUserList(List<WorkerBean> userList) {
            this.userList = userList;
        }
    }
}
