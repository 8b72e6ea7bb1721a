/*
 * Holds one check point's id and name and, for a second-level point, its parent's id and name.
 * Getters and setters let code build a point locally as well as read one.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A check point of the project; a second-level point names its first-level parent.
 */
public class OrgProjectPoint implements Serializable {
    private String id;
    private String name;
    /**
     * parentId and parentName are separate values: setting one does not change the other, so both
     * must be set together to stay consistent.
     */
    private String parentId;
    private String parentName;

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
}
