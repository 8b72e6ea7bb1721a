/*
 * Maps the detail of one recruit post the user published: content.jobInfo is the post as a
 * JobIssueRecordBean, and content.userList lists the applicants. Each applicant has a uid, name,
 * phone, sex and face picture, all read through getters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的招工详情: the post and the people who applied.
 */
public class MyIssueRecruitDetailBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private JobIssueRecordBean jobInfo;
        private List<UserInfo> userList;

        public JobIssueRecordBean getJobInfo() {
            return jobInfo;
        }

        public List<UserInfo> getUserList() {
            return userList;
        }
    }

    /**
     * Serializable like Content, because Content holds a list of these.
     */
    public static class UserInfo implements Serializable {
        private String uid;
        private String name;
        private String phone;
        private String sex;
        private String userFace;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getUserFace() {
            return userFace;
        }
    }
}
