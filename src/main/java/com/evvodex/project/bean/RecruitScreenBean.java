/*
 * Maps the recruit filter options: content holds three lists of Screen items, for work types,
 * experience and team sizes, each with an id, a shown keyName and a select flag. select is the
 * only field with a setter, so it is where the user's choice is kept.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 招工筛选项: work types, experience and team sizes.
 */
public class RecruitScreenBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<Screen> gzList;
        private List<Screen> experienceList;
        private List<Screen> teamsizeList;

        public List<Screen> getGzList() {
            return gzList;
        }

        public List<Screen> getExperienceList() {
            return experienceList;
        }

        public List<Screen> getTeamsizeList() {
            return teamsizeList;
        }
    }

    public static class Screen implements Serializable {
        private String id;
        private String keyName;
        /**
         * select is false unless the answer sets it. setSelect changes one item and does not clear
         * the others, so a single-choice list must reset the rest itself.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getKeyName() {
            return keyName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
