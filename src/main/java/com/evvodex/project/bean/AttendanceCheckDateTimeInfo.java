/*
 * Flattens one clock-in record into string fields for display, built from either of two record
 * types. Numeric latitude, longitude and similarity become text through concatenation with an
 * empty string, so a value of 30.5 is stored as "30.5". Only the ClockInList constructor fills
 * helpCheckRealName and workRecordId.
 */
package com.evvodex.project.bean;

public class AttendanceCheckDateTimeInfo {
    private String time;
    private String pic;
    private String latitude;
    private String longitude;
    private String similarity;
    private boolean isWorkIn;

    public boolean isWorkIn() {
        return isWorkIn;
    }

    public void setWorkIn(boolean workIn) {
        isWorkIn = workIn;
    }

    /**
     * Copies time, position, image and similarity from the older check-in bean; helpCheckRealName
     * and workRecordId are left null.
     */
    @Deprecated
    public AttendanceCheckDateTimeInfo(CheckInDetailBean.ContentBean.ClockInsBean clockIn) {
        setTime(clockIn.getCreateTime());
        setLatitude("" + clockIn.getLatitude());
        setLongitude("" + clockIn.getLongitude());
        setPic(clockIn.getImage());
        setSimilarity("" + clockIn.getSimilarity());
        setWorkIn(clockIn.isWorkIn());
    }

    /**
     * ClockInList supplies no picture or similarity here, so both are set to empty strings instead
     * of being left null.
     */
    public AttendanceCheckDateTimeInfo(ClockInList clockIn) {
        setTime(clockIn.getClockInTime());
        setLatitude("" + clockIn.getLatitude());
        setLongitude("" + clockIn.getLongitude());
        setPic("");
        setSimilarity("");
        setWorkIn(clockIn.isWorkIn());
        setHelpCheckRealName(clockIn.getRealName());
        setWorkRecordId(clockIn.getWorkRecordId());
    }

    /**
     * Set only by the ClockInList constructor; both stay null for objects built from the
     * deprecated constructor.
     */
    private String helpCheckRealName;
    private String workRecordId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getHelpCheckRealName() {
        return helpCheckRealName;
    }

    public void setHelpCheckRealName(String helpCheckRealName) {
        this.helpCheckRealName = helpCheckRealName;
    }

    public String getWorkRecordId() {
        return workRecordId;
    }

    public void setWorkRecordId(String workRecordId) {
        this.workRecordId = workRecordId;
    }
}
