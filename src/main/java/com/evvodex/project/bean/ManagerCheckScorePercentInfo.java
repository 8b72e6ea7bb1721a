package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * One manager row of the manager check warning details: name, score and check result.
 */
public class ManagerCheckScorePercentInfo implements Serializable {

    private String userName;
    private int score;
    private String scoreResult;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreResult() {
        return scoreResult;
    }

    public void setScoreResult(String scoreResult) {
        this.scoreResult = scoreResult;
    }
}
