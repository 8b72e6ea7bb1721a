/*
 * Holds one person who applied to a recruit post: id, name, picture, sex, mobile and skill score,
 * read through getters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 招工报名人员
 */
public class RecruitApplyBean implements Serializable {

    private String userId;
    private String userName;
    private String userPic;
    private String userSex;
    private String mobile;
    /**
     * A double, so the score can carry a fraction, unlike the int score of the manager check rows.
     */
    private double skillScore;

    public String getUserId() {
        return userId;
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

    public String getMobile() {
        return mobile;
    }

    public double getSkillScore() {
        return skillScore;
    }
}
