/*
 * Holds a worker's profile summary: picture, nickname, introduction, total hours, days joined and
 * projects joined, stored and returned without any checks or conversion.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

public class IncubatorMeWorker implements Serializable {

    private String totalWorkHours;
    private String headPic;
    private String introduce;
    private String nickName;
    /**
     * joinDayNum and totalWorkHours are Strings while joinProNum is an int, so only the project
     * count defaults to 0; the text values stay null until set.
     */
    private String joinDayNum;
    private int joinProNum;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTotalWorkHours() {
        return totalWorkHours;
    }

    public void setTotalWorkHours(String totalWorkHours) {
        this.totalWorkHours = totalWorkHours;
    }

    public int getJoinProNum() {
        return joinProNum;
    }

    public void setJoinProNum(int joinProNum) {
        this.joinProNum = joinProNum;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getJoinDayNum() {
        return joinDayNum;
    }

    public void setJoinDayNum(String joinDayNum) {
        this.joinDayNum = joinDayNum;
    }
}
