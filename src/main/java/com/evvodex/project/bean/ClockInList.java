/*
 * Read-only clock-in entry: time text, coordinates as strings, a work-in flag, a name and the
 * related work record id.
 */
package com.evvodex.project.bean;

/**
 * One clock-in of a day in the monthly attendance record.
 */
public class ClockInList {
    private String clockInTime;
    /**
     * Coordinates stay strings; callers parse them before use.
     */
    private String latitude;
    private String longitude;
    private boolean workIn;
    private String realName;
    private String workRecordId;

    public String getClockInTime() {
        return clockInTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isWorkIn() {
        return workIn;
    }

    public String getRealName() {
        return realName;
    }

    public String getWorkRecordId() {
        return workRecordId;
    }
}
