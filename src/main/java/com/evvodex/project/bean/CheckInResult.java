/*
 * Holder with getters only: record id, clock-in time text and a type code.
 */
package com.evvodex.project.bean;

/**
 * A saved clock-in record.
 */
public class CheckInResult {
    private int id;
    /**
     * Time kept as text; no format is set here.
     */
    private String clockInTime;
    /**
     * 3 work-in, 4 work-out.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getClockInTime() {
        return clockInTime;
    }

    public int getType() {
        return type;
    }
}
