/*
 * Describes one project in a worker's incubator profile. Every field but id has a setter, so a
 * record can be edited in place and passed on whole.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A project a worker took part in, as listed in the incubator profile.
 */
public class IncubatorProjectExperience implements Serializable {
    /**
     * Has no setter, so it comes only from deserialization; a record built locally keeps 0.
     */
    private int id;
    private String projectName;
    private String city;
    private String address;
    /**
     * Index into the project size choices.
     */
    private int scale;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String joinDate;
    /**
     * Kept as text; nothing here orders it after joinDate.
     */
    private String finishDate;
    /**
     * An int here, while FriendCircleBean keeps gzId as a String.
     */
    private int gzId;
    private String projectDescribe;
    /**
     * Comma-separated picture URLs.
     */
    private String workPic;

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Stored unchanged; no range check against the size choices is made here.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getJoinDate() {
        return joinDate;
    }

    /**
     * Keep the yyyy-MM-dd HH:mm:ss form so that code parsing it with that pattern succeeds.
     */
    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public int getGzId() {
        return gzId;
    }

    public void setGzId(int gzId) {
        this.gzId = gzId;
    }

    public String getProjectDescribe() {
        return projectDescribe;
    }

    public void setProjectDescribe(String projectDescribe) {
        this.projectDescribe = projectDescribe;
    }

    public String getWorkPic() {
        return workPic;
    }

    /**
     * Pass URLs joined by commas, such as a,b for two pictures; splitting on commas gives them
     * back, so a URL that contains a comma would split apart.
     */
    public void setWorkPic(String workPic) {
        this.workPic = workPic;
    }
}
