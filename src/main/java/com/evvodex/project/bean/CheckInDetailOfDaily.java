/*
 * Holds frequency and minute counts plus a list of ClockInList entries, with plain getters and
 * setters; unset values stay 0 for the ints and null for the list.
 */
package com.evvodex.project.bean;

import java.util.List;

public class CheckInDetailOfDaily extends BaseBean{
    private int frequency;
    private int minute;
    private List<ClockInList> clockInList;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public List<ClockInList> getClockInList() {
        return clockInList;
    }

    public void setClockInList(List<ClockInList> clockInList) {
        this.clockInList = clockInList;
    }
}
