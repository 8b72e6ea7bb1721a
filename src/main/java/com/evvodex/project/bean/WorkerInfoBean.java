/*
 * Wraps a project worker's profile answer. The content object gives name, sex, face picture,
 * mobile, identity, userType, workType, and the skill and credit scores, all as strings. Content
 * does not implement Serializable, so it cannot be passed whole through Java serialization. The
 * scores must be parsed before any arithmetic.
 */
package com.evvodex.project.bean;

/**
 * A project worker's card.
 */
public class WorkerInfoBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String userName;
        private String sex;
        private String userFace;
        private String mobile;
        private String identity;
        private String userType;
        private String workType;
        private String skillScore;
        private String creditScore;

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdentity() {
            return identity;
        }

        public String getUserType() {
            return userType;
        }

        public String getWorkType() {
            return workType;
        }

        public String getSkillScore() {
            return skillScore;
        }

        public String getCreditScore() {
            return creditScore;
        }
    }
}
