/*
 * Holds a list of record entries under content, each mixing activity, donation and enrollment ids
 * with a status code, a type code, a picture path and a time text. Gson annotations let some
 * fields be filled from either of two JSON keys, and one field from a key unlike its own name.
 * Every value, numeric-looking codes included, is kept as a string.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//我的记录 公益活动bean
public class PublicWelfareRecordMyActBean extends BaseBean {
    private List<PublicWelfareRecord> content;

    public List<PublicWelfareRecord> getContent() {
        return content;
    }

    public void setContent(List<PublicWelfareRecord> content) {
        this.content = content;
    }

    /**
     * Inner class, not static, so each record is tied to an enclosing PublicWelfareRecordMyActBean
     * instance.
     */
    public class PublicWelfareRecord{
        // 活动id
        @SerializedName( value = "id" , alternate = "biaId")
        private String biaId;

        // 捐献id
        private String donateId;

        //捐献报名id
        private String enrollId;

        // 结构为 捐赠了 xx KG 可回收"
        @SerializedName("benefitinactcontent")
        private String content;

        // 积分数
        private String jfShu;

        // -1 拒绝,1 已完成,0未审核,2 已批准 ,3，已提交时间,4审核提交 状态
        private String bieStatus;

        // 状态1 捐献审核，2代表报名
        private String type;

        // 图片路径
        @SerializedName( value = "pic_url" , alternate = "picurl")
        private String picUrl;

        // 时间
        private String tips;

        public String getBiaId() {
            return biaId;
        }

        public void setBiaId(String biaId) {
            this.biaId = biaId;
        }

        public String getDonateId() {
            return donateId;
        }

        public void setDonateId(String donateId) {
            this.donateId = donateId;
        }

        public String getEnrollId() {
            return enrollId;
        }

        public void setEnrollId(String enrollId) {
            this.enrollId = enrollId;
        }

        public String getJfShu() {
            return jfShu;
        }

        public void setJfShu(String jfShu) {
            this.jfShu = jfShu;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBieStatus() {
            return bieStatus;
        }

        public void setBieStatus(String bieStatus) {
            this.bieStatus = bieStatus;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
