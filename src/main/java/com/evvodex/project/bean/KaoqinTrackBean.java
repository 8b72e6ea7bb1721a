package com.evvodex.project.bean;

/**
 * One point of the attendance track kept while at work: latitude x, longitude y and the time.
 */
public class KaoqinTrackBean {
    private double x;
    private double y;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String time;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
