/*
 * One score choice in a donation list: Gson fills the score, tip and content text from "jf_shu",
 * "tips" and "shu". The selection, ownership, edit and view-type fields are unannotated and stay
 * false or 0 unless set.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicWelfareActScoreInfo implements Serializable {

    @SerializedName("jf_shu")
    private String score;

    private boolean isMyScore;//判断是否是自己的积分项目

    private boolean canEdit;//判断捐赠按钮是否可用

    @SerializedName("tips")
    private String scoreTip;

    private boolean isChecked;

    /**
     * Static access to TYPE_HEADER; an item whose viewType equals it (1) is treated as a header,
     * and the default 0 is not.
     */
    public static int getTypeHeader() {
        return TYPE_HEADER;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int viewType;

    public static final int TYPE_HEADER = 1;

    @SerializedName("shu")
    private String scoreContent;


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isMyScore() {
        return isMyScore;
    }

    public void setMyScore(boolean myScore) {
        isMyScore = myScore;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getScoreTip() {
        return scoreTip;
    }

    public void setScoreTip(String scoreTip) {
        this.scoreTip = scoreTip;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
