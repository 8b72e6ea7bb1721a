/*
 * Parses a response listing projects, each with its members. Gson fills Content.pro_user_list from
 * "proUserList", and each Project gets its name, id and raw member records (UserResponseBean, read
 * from "proList"). getProList converts those raw records into User objects on demand and keeps the
 * result in pro_list, so callers read members through getProList rather than the raw list.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectUserModel extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content {

        /**
         * The field name uses underscores, but Gson reads it from "proUserList"; the getter is
         * getProUserList while the setter keeps setPro_user_list.
         */
        @SerializedName("proUserList")
        private List<Project> pro_user_list;

        public List<Project> getProUserList() {
            return pro_user_list;
        }

        public void setPro_user_list(List<Project> pro_user_list) {
            this.pro_user_list = pro_user_list;
        }
    }

    public class Project{
        @SerializedName("pName")
        private String p_name;
        @SerializedName("proId")
        private String pro_id;
        /**
         * Unannotated, so Gson fills it only from a "pro_list" key; if that arrives non-empty,
         * getProList returns it and ignores responseUserList.
         */
        private List<User> pro_list;

        @SerializedName("proList")
        private List<UserResponseBean> responseUserList;

        public String getProId() {
            return pro_id;
        }

        public void setProId(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getProjectName() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        /**
         * Returns the cached list when it holds at least one user. Otherwise it replaces pro_list
         * with a fresh list and copies each UserResponseBean into a new User, mapping uPic to
         * face, uRealname to user name, uNicheng to nickname and uName (held as uMobile) to
         * mobile. Two raw records give a two-user list that later calls return as the same
         * instance. An empty or null raw list yields an empty list, which is rebuilt on every
         * call. Changes to responseUserList after a non-empty build are not picked up.
         */
        public List<User> getProList() {
            if(pro_list!=null && pro_list.size() > 0){
                return pro_list;
            }else {
                // build the user list from the server response on first access
                pro_list = new ArrayList<>();
                if(responseUserList!=null && responseUserList.size()>0){
                    for(UserResponseBean userResponseBean:responseUserList){
                        User user = new User();
                        user.setUserId(userResponseBean.getUserId());
                        user.setUserFace(userResponseBean.getuPic());
                        user.setSex(userResponseBean.getuSex());
                        user.setUserName(userResponseBean.getuRealname());
                        user.setNickName(userResponseBean.getuNicheng());
                        user.setPopTypeName(userResponseBean.getPopTypeName());
                        user.setExistReqProject(userResponseBean.getExistReqProject());
                        user.setMobile(userResponseBean.getuMobile());
                        user.setCert(userResponseBean.getCert());
                        pro_list.add(user);
                    }
                }
                return pro_list;
            }
        }

        public List<UserResponseBean> getResponseUserList() {
            return responseUserList;
        }

        public void setResponseUserList(List<UserResponseBean> responseUserList) {
            this.responseUserList = responseUserList;
        }
    }

    public class UserResponseBean{
        @SerializedName("uPic")
        private String uPic;
        @SerializedName("uSex")
        private String uSex;
        /**
         * Unannotated, so read from "existReqProject"; it is 0 when absent and is copied unchanged
         * into each User.
         */
        private int existReqProject;
        private String popTypeName;
        @SerializedName("uNicheng")
        private String uNicheng;
        /**
         * No annotation, so Gson reads "uCert"; its accessors are getCert and setCert.
         */
        private String uCert;
        /**
         * Reads the "uName" key but holds it as the mobile number, which getProList passes to
         * User.setMobile.
         */
        @SerializedName("uName")
        private String uMobile;
        @SerializedName("uRealname")
        private String uRealname;
        @SerializedName("userId")
        private String userId;

        public String getCert() {
            return uCert;
        }

        public void setCert(String uCert) {
            this.uCert = uCert;
        }

        public String getuMobile() {
            return uMobile;
        }

        public void setuMobile(String uMobile) {
            this.uMobile = uMobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getuPic() {
            return uPic;
        }

        public void setuPic(String uPic) {
            this.uPic = uPic;
        }

        public String getuSex() {
            return uSex;
        }

        public void setuSex(String uSex) {
            this.uSex = uSex;
        }

        public String getuRealname() {
            return uRealname;
        }

        public void setuRealname(String uRealname) {
            this.uRealname = uRealname;
        }

        public String getuNicheng() {
            return uNicheng;
        }

        public void setuNicheng(String uNicheng) {
            this.uNicheng = uNicheng;
        }

        public String getPopTypeName() {
            return popTypeName;
        }

        public void setPopTypeName(String popTypeName) {
            this.popTypeName = popTypeName;
        }

        public int getExistReqProject() {
            return existReqProject;
        }

        public void setExistReqProject(int existReqProject) {
            this.existReqProject = existReqProject;
        }
    }

}
