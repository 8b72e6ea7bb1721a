/*
 * Plain data holder for one public welfare activity, carrying its identity, schedule, quantities,
 * description, status, sponsor and picture. Every field is a String, so times, counts and status
 * codes stay exactly as received. Any comparison or arithmetic must parse them first; for example,
 * the text "10" sorts before "9". It implements Serializable, so an instance can go through Java
 * serialization, for example when it is passed between Android screens.
 */
package com.evvodex.project.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or renaming fields changes that value, and older serialized copies then fail to
 * deserialize.
 */
public class PublicWelfareChildBean implements Serializable {
    private String id;

    private String actTop;
    private String actSTime;
    private String actETime;
    /**
     * Both sums are text, so convert them before subtracting or comparing.
     */
    private String actInventorySum;
    private String actRecipientSum;
    private String actDetail;
    private String actStatus;
    private String actSponsor;
    private String actPicture;
    private String deadline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActTop() {
        return actTop;
    }

    public void setActTop(String actTop) {
        this.actTop = actTop;
    }

    public String getActSTime() {
        return actSTime;
    }

    public void setActSTime(String actSTime) {
        this.actSTime = actSTime;
    }

    public String getActETime() {
        return actETime;
    }

    public void setActETime(String actETime) {
        this.actETime = actETime;
    }

    public String getActInventorySum() {
        return actInventorySum;
    }

    public void setActInventorySum(String actInventorySum) {
        this.actInventorySum = actInventorySum;
    }

    public String getActRecipientSum() {
        return actRecipientSum;
    }

    public void setActRecipientSum(String actRecipientSum) {
        this.actRecipientSum = actRecipientSum;
    }

    public String getActDetail() {
        return actDetail;
    }

    public void setActDetail(String actDetail) {
        this.actDetail = actDetail;
    }

    public String getActStatus() {
        return actStatus;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public String getActSponsor() {
        return actSponsor;
    }

    public void setActSponsor(String actSponsor) {
        this.actSponsor = actSponsor;
    }

    public String getActPicture() {
        return actPicture;
    }

    public void setActPicture(String actPicture) {
        this.actPicture = actPicture;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
