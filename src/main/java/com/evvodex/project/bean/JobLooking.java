/*
 * Holds one 找活 post as received: the publisher's uid, mobile, name, picture, sex and star rating,
 * the work type as id and name, the city, the text, the work time and the creation time. All
 * fields are private and have getters but no setters, so other classes can read a post but not
 * change it. The class is Serializable, so a whole post can go through Java serialization as one
 * object.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 找活信息. pubType 4 is a worker (shows workAge), otherwise a team (shows teamSize); pubState 0 is
 * published, 2 stopped.
 */
public class JobLooking implements Serializable {

    private int id;
    private int pubType;
    private int pubState;
    private String pubUid;
    private String pubMobile;
    private String userName;
    private String userPic;
    private String userSex;
    /**
     * A float, so a rating can carry a fraction such as 4.5.
     */
    private float userStar;
    private String gzId;
    private String gzName;
    /**
     * workAge and teamSize are text, so they are shown as sent; a screen reads whichever one
     * pubType selects.
     */
    private String workAge;
    private String teamSize;
    private String city;
    private String content;
    private String workTime;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getPubType() {
        return pubType;
    }

    public int getPubState() {
        return pubState;
    }

    public String getPubUid() {
        return pubUid;
    }

    public String getPubMobile() {
        return pubMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserSex() {
        return userSex;
    }

    public float getUserStar() {
        return userStar;
    }

    public String getGzId() {
        return gzId;
    }

    public String getGzName() {
        return gzName;
    }

    public String getWorkAge() {
        return workAge;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
