/*
 * A flat selectable item for selection lists: id, name and value describe it, and select, score
 * and add are boolean flags that start as false.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A choosable item (team, work type, time, ...) of the selection lists.
 */
public class TeamBean implements Serializable {
    private String id;
    private String name;
    private String value;
    private boolean select;
    private boolean score;
    /**
     * add can only be read here; with no setter it stays false unless the object is filled by
     * something that sets fields directly.
     */
    private boolean add;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isScore() {
        return score;
    }

    public void setScore(boolean score) {
        this.score = score;
    }

    public boolean isAdd() {
        return add;
    }
}
