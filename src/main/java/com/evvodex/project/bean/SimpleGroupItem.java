/*
 * Holds one picker group as a nested structure: an id and a name plus a list of SubItem members,
 * each with its own id, name, parent id and three pick flags. Unlike SimpleGroupExpandItem it is
 * not a list row; members stay inside their group instead of being flat rows.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the picker with its members.
 */
public class SimpleGroupItem implements Serializable {
    private String id;
    private String name;
    /**
     * Null until setSubItems is called; the list reference is stored as given, so later changes to
     * that list show through getSubItems.
     */
    private List<SubItem> subItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<SubItem> subItems) {
        this.subItems = subItems;
    }

    public static class SubItem implements Serializable {
        private String id;
        private String name;
        private String parentId;
        /**
         * selected and added both have setters and both start as false on a new SubItem.
         */
        private boolean selected;
        private boolean added;
        /**
         * score has a getter but no setter, so it keeps whatever value it was filled with, false
         * by default.
         */
        private boolean score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public boolean isScore() {
            return score;
        }
    }
}
