/*
 * Holds a parsed weekly project report: a BaseBean whose content groups two ProjectWeeklyBean
 * sections and a work-attendance summary. Content and CheckWork are non-static inner classes, so
 * each instance is tied to an enclosing ProjectWeeklyModel. The class only stores values and does
 * no conversion or checking.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.BaseBean;

public class ProjectWeeklyModel extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * As a non-static inner class, an instance can only be created through an enclosing
     * ProjectWeeklyModel.
     */
    public class Content {
        private ProjectWeeklyBean saft;
        private ProjectWeeklyBean quality;
        private CheckWork checkwork;

        /**
         * Reads the field saft, which setSaft writes, so the getter name and the field name
         * differ.
         */
        public ProjectWeeklyBean getSafe() {
            return saft;
        }

        public void setSaft(ProjectWeeklyBean saft) {
            this.saft = saft;
        }

        public ProjectWeeklyBean getQuality() {
            return quality;
        }

        public void setQuality(ProjectWeeklyBean quality) {
            this.quality = quality;
        }

        public CheckWork getCheckwork() {
            return checkwork;
        }

        public void setCheckwork(CheckWork checkwork) {
            this.checkwork = checkwork;
        }

    }

    public class CheckWork {
        /**
         * Both values are kept as strings exactly as received, and nothing here parses them as
         * numbers.
         */
        private String totalworkhours;
        private String attendance;

        public String getTotalworkhours() {
            return totalworkhours;
        }

        public void setTotalworkhours(String totalworkhours) {
            this.totalworkhours = totalworkhours;
        }

        public String getAttendance() {
            return attendance;
        }

        public void setAttendance(String attendance) {
            this.attendance = attendance;
        }
    }
}
