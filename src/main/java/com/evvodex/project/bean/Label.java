package com.evvodex.project.bean;

/**
 * One entry of a LabelsView: the id reported back to the filter and the name shown on the label.
 */
public class Label {

    private String id;
    private String name;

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
}
