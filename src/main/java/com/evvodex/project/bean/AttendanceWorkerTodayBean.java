/*
 * Plain holder of one row's data for an expandable recycler list; the constructor only hands the
 * row type to the adapter's ListItem.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * One row of today's attendance list: the header (1003), a group title with its count (1000) or
 * the group's workers (1001).
 */
public class AttendanceWorkerTodayBean extends ExpandableBaseRecyclerAdapter.ListItem {
    /**
     * Date text kept as given; no format is checked here.
     */
    private String date;
    private String groupName;
    /**
     * Set by the caller and not derived from workers, so the count and the list size can differ.
     */
    private int count;
    /**
     * Stays null until setWorkers is called, so check before iterating.
     */
    private ArrayList<User> workers;
    /**
     * The two empty-view flags are set independently; nothing here stops both from being true at
     * once.
     */
    private boolean attendanceEmptyView;
    private boolean unAttendanceEmptyView;

    /**
     * type is passed unchanged to ListItem's constructor and chooses which kind of row this is.
     */
    public AttendanceWorkerTodayBean(int type) {
        super(type);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<User> getWorkers() {
        return workers;
    }

    public void setWorkers(ArrayList<User> workers) {
        this.workers = workers;
    }

    public boolean isAttendanceEmptyView() {
        return attendanceEmptyView;
    }

    public void setAttendanceEmptyView(boolean attendanceEmptyView) {
        this.attendanceEmptyView = attendanceEmptyView;
    }

    public boolean isUnAttendanceEmptyView() {
        return unAttendanceEmptyView;
    }

    public void setUnAttendanceEmptyView(boolean unAttendanceEmptyView) {
        this.unAttendanceEmptyView = unAttendanceEmptyView;
    }
}
