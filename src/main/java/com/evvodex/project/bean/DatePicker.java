/*
 * Holds one date choice for a picker: a display title and a selected flag that callers switch
 * through the setter.
 */
package com.evvodex.project.bean;

/**
 * 可选日期项
 */
public class DatePicker {

    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
