/*
 * Turns a group-and-member picker into flat rows for an expandable list adapter. The int passed to
 * the constructor goes to the ListItem base as the row type, while id, name and the parent's id
 * and name tie a member row to its group. A member row can carry a DataItem with three flags for
 * its pick state.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableRecyclerAdapter;

import java.io.Serializable;

/**
 * A row of the grouped picker: a group title (1000) or a member (1001) of the group parentId.
 */
public class SimpleGroupExpandItem extends ExpandableRecyclerAdapter.ListItem implements Serializable {
    private String id;
    private String name;
    /**
     * Starts as an empty string, not null, so calling equals on it does not throw even for rows
     * that never get a parent.
     */
    private String parentId = "";
    private String parentName;
    /**
     * Null until setDataObject is called, so readers must check it before reading the pick flags.
     */
    private DataItem dataObject;

    public SimpleGroupExpandItem(int type) {
        super(type);
    }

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public DataItem getDataObject() {
        return dataObject;
    }

    public void setDataObject(DataItem dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * Pick state of a member row.
     */
    public static class DataItem implements Serializable {
        private boolean selected;
        private boolean added;
        private boolean score;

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

        public void setScore(boolean score) {
            this.score = score;
        }
    }
}
