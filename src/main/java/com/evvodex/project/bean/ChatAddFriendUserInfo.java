/*
 * List response of users shown when adding chat friends; each ContentBean maps snake_case JSON
 * keys such as user_id, u_realname, u_pic and mobile onto camel-case fields through
 * SerializedName. getPic turns a stored relative avatar path into a full server URL, while setPic
 * keeps the raw value. relationType and existReqProject are ints, so a missing key leaves them at
 * 0.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.common.KtpApi;

import java.util.List;

public class ChatAddFriendUserInfo extends BaseBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * user_id : 用户id
         * u_realname : 用户真实姓名
         * u_pic : 用户头像 例如:"/upload/headimg/20160121230203.png"
         * u_cert : 用户权限（1：ＩＤ；2：班组长；3：劳务大佬；4：总包大佬）
         */

        @SerializedName("user_id")
        private String userId;
        @SerializedName("u_realname")
        private String realName;
        @SerializedName("u_pic")
        private String uPic;
        @SerializedName("u_cert")
        private String uCert;
        /**
         * Kept as the raw string from u_sex; no mapping to a fixed set of values happens here.
         */
        @SerializedName("u_sex")
        private String sex;
        /**
         * Defaults to 0 when relationType is missing from the JSON.
         */
        @SerializedName("relationType")
        private int relationType;
        @SerializedName("apply_msg")
        private String applyMsg;
        @SerializedName("mobile")
        private String phone;
        @SerializedName("u_nicheng")
        private String nickName;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * Null or empty gives "", a value starting with "http" is returned unchanged, and a
         * relative path like "/upload/headimg/x.png" is passed to KtpApi.getServerUrl.
         */
        public String getPic() {
            return TextUtils.isEmpty(uPic) ? "" :
                    !TextUtils.isEmpty(uPic) && !uPic.startsWith("http") ? KtpApi.getServerUrl(uPic) : uPic;
        }

        /**
         * Stores the value as given; the URL expansion happens only when reading through getPic.
         */
        public void setPic(String uPic) {
            this.uPic = uPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getApplyMsg() {
            return applyMsg;
        }

        public void setApplyMsg(String applyMsg) {
            this.applyMsg = applyMsg;
        }

        /**
         * Returns the u_cert value as a string exactly as received, not converted to a number.
         */
        public String getuCert() {
            return uCert;
        }

        public void setuCert(String uCert) {
            this.uCert = uCert;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Has no SerializedName, so the JSON key must be existReqProject itself; when it is absent
         * the value stays 0.
         */
        private int existReqProject;//是否需求过该项目组 0否,1是

        public int getExistReqProject() {
            return existReqProject;
        }

        public void setExistReqProject(int existReqProject) {
            this.existReqProject = existReqProject;
        }
    }
}
