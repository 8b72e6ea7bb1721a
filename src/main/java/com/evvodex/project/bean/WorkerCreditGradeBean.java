/*
 * Wraps a worker's credit or skill list. The creditList in content holds Credit entries, and each
 * entry carries two sets of fields. creditTime, creditEventContent, state and grade describe
 * credit events. skillTime, proName, proContent and skillGrade describe skill scores. Which set is
 * filled depends on the answer, and the class itself does not record which one it is.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * A worker's credit events or skill scores.
 */
public class WorkerCreditGradeBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * May be null when it was never set, so callers must check it before iterating.
         */
        private List<Credit> creditList;

        public List<Credit> getCreditList() {
            return creditList;
        }
    }

    public static class Credit {
        private String creditId;
        private String creditTime;
        private String creditEventContent;
        /**
         * 2 a deduction, else a gain.
         */
        private String state;
        private String grade;
        private String skillTime;
        private String proName;
        private String proContent;
        private String skillGrade;

        public String getCreditId() {
            return creditId;
        }

        public String getCreditTime() {
            return creditTime;
        }

        public String getCreditEventContent() {
            return creditEventContent;
        }

        public String getState() {
            return state;
        }

        public String getGrade() {
            return grade;
        }

        public String getSkillTime() {
            return skillTime;
        }

        public String getProName() {
            return proName;
        }

        public String getProContent() {
            return proContent;
        }

        public String getSkillGrade() {
            return skillGrade;
        }
    }
}
