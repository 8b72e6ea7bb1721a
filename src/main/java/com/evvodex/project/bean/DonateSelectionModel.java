/*
 * Wraps the choices for a donation form as four KeyContent lists inside one content object. The
 * content and each list are filled only by deserialization, so any of them can be null.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 捐赠物品的选项: goods sorts, ways, postage and units.
 */
public class DonateSelectionModel extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        /**
         * Each getter returns the stored list itself, so a caller that changes it changes this
         * object.
         */
        private List<KeyContent> goodSortList;
        private List<KeyContent> wayList;
        private List<KeyContent> postageList;
        private List<KeyContent> unitList;

        public List<KeyContent> getGoodSortList() {
            return goodSortList;
        }

        public List<KeyContent> getWayList() {
            return wayList;
        }

        public List<KeyContent> getPostageList() {
            return postageList;
        }

        public List<KeyContent> getUnitList() {
            return unitList;
        }
    }
}
