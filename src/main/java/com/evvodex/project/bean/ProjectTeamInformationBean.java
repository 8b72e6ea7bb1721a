/*
 * Parses a response whose content holds one person's details, their list of Work entries and a
 * list of User records from "worker_list". Annotated fields take their values from the server's
 * short key names, while bzz_uid, pop_id, u_star and u_cert are read from keys equal to their
 * field names. The face getter passes the stored picture value through KtpApi.getServerUrl, so
 * callers receive that converted value instead of the raw one.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.common.KtpApi;

import java.util.List;

public class ProjectTeamInformationBean extends BaseBean {


    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Each entry carries two names, from "pw_name" and "f_pw_name"; both are returned unchanged.
     */
    public static class Work{
        @SerializedName("pw_name")
        private String pwName;

        @SerializedName("f_pw_name")
        private String fPwName;

        public String getfPwName() {
            return fPwName;
        }

        public void setfPwName(String fPwName) {
            this.fPwName = fPwName;
        }

        public String getPwName() {
            return pwName;
        }

        public void setPwName(String pwName) {
            this.pwName = pwName;
        }
    }

    public static class Content {

        private String bzz_uid;
        /**
         * The JSON key "u_name" is stored as phone, so getPhone returns whatever the server sends
         * under u_name.
         */
        @SerializedName("u_name")
        private String phone;
        @SerializedName("po_name")
        private String poName;
        /**
         * "u_realname" feeds name while "u_nicheng" feeds nickName; the two are kept separate and
         * neither falls back to the other.
         */
        @SerializedName("u_realname")
        private String name;
        @SerializedName("u_nicheng")
        private String nickName;
        private String pop_id;
        @SerializedName("u_sex")
        private String sex;
        @SerializedName("gz_name")
        private String gzName;
        private String u_star;
        private String u_cert;
        /**
         * Holds the raw "u_pic" value; read it through getUserFace, which converts it.
         */
        @SerializedName("u_pic")
        private String userFace;

        @SerializedName("work_list")
        private List<Work> workList;
        /**
         * Gson builds User objects directly from each element of "worker_list"; the list is null
         * if the key is missing.
         */
        @SerializedName("worker_list")
        private List<User> workerList;

        public String getPoName() {
            return poName;
        }

        public void setPoName(String poName) {
            this.poName = poName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGzName() {
            return gzName;
        }

        public void setGzName(String gzName) {
            this.gzName = gzName;
        }

        /**
         * Returns an empty string for a null or empty u_pic, so KtpApi.getServerUrl is called only
         * with a non-empty value; otherwise its result is returned.
         */
        public String getUserFace() {
            return TextUtils.isEmpty(userFace) ? "" : KtpApi.getServerUrl(userFace);
        }

        public void setUserFace(String userFace) {
            this.userFace = userFace;
        }

        public String getBzz_uid() {
            return bzz_uid;
        }

        public void setBzz_uid(String bzz_uid) {
            this.bzz_uid = bzz_uid;
        }


        public String getPop_id() {
            return pop_id;
        }

        public void setPop_id(String pop_id) {
            this.pop_id = pop_id;
        }


        public String getU_star() {
            return u_star;
        }

        public void setU_star(String u_star) {
            this.u_star = u_star;
        }

        public String getU_cert() {
            return u_cert;
        }

        public void setU_cert(String u_cert) {
            this.u_cert = u_cert;
        }

        public List<Work> getWorkList() {
            return workList;
        }

        public void setWorkList(List<Work> workList) {
            this.workList = workList;
        }

        public List<User> getWorkerList() {
            return workerList;
        }

        public void setWorkerList(List<User> workerList) {
            this.workerList = workerList;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
