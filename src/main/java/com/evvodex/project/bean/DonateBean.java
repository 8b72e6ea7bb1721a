/*
 * Serializable Gson model for one donation entry. Gson fills it from JSON by field name, except
 * that donNum and joinNum are bound to the keys "donSum" and "joinSum". The two image getters
 * build a full URL from a relative path on each call, and all other accessors read or write their
 * field unchanged. The two status constants give names to the int codes 0 and -1.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.common.KtpApi;

import java.io.Serializable;

public class DonateBean implements Serializable {
    /**
     * An int status field absent from the JSON stays 0, the same value as DONATE_STATUS_AUDIT, so
     * a missing value cannot be told apart from this code.
     */
    public static final int DONATE_STATUS_AUDIT = 0; //情况证明审核中
    public static final int DONATE_STATUS_REFUSE = -1; //情况证明被拒绝

    private String id;
    private String userId;
    private String donId;
    private String actId;
    private String donUserId;
    private String donName;
    private String donHead;
    private String donDescribe;
    private String donAddress;
    private String donGoodsSort;
    private int donInventory;
    private String donWay;
    /**
     * Gson reads and writes this field under "donSum", so renaming the Java field leaves the JSON
     * key unchanged.
     */
    @SerializedName("donSum")
    private int donNum;
    private String donPicture;
    private double donPercent;
    private double donPrince;
    private String donUnit;
    private String donPostage;
    private String actTop;
    /**
     * Bound to the JSON key "joinSum" rather than "joinNum", in the same way that donNum is bound
     * to "donSum".
     */
    @SerializedName("joinSum")
    private int joinNum;
    private String userSex;
    /**
     * Kept as a String and separate from FinishSum below, with its own accessors and its own JSON
     * key.
     */
    private String donFinishSum;
    private int donStatus;
    private String donRejectReason;
    private int actStatus;

    private int donApplySum;//申领人数
    private int donCommentSum;//评论总数（包含回复）

    /**
     * Gson's default naming keeps the capital F, so this field maps to the key "FinishSum", not
     * "finishSum".
     */
    private String FinishSum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActTop() {
        return actTop;
    }

    public void setActTop(String actTop) {
        this.actTop = actTop;
    }

    public String getDonId() {
        return donId;
    }

    public void setDonId(String donId) {
        this.donId = donId;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getDonNum() {
        return donNum;
    }

    public void setDonNum(int donNum) {
        this.donNum = donNum;
    }

    public String getDonDescribe() {
        return donDescribe;
    }

    public void setDonDescribe(String donDescribe) {
        this.donDescribe = donDescribe;
    }

    public String getDonPicture() {
        // Returns "" for null or empty input and the stored value as-is when it starts with
        // "http", which also covers "https". Anything else goes through KtpApi.getServerUrl; for
        // example "upload/a.png" is passed to getServerUrl, while a value beginning "https:" comes
        // back unchanged.
        return TextUtils.isEmpty(donPicture) ? "" : (TextUtils.isEmpty(donPicture) || donPicture.startsWith("http")) ? donPicture : KtpApi.getServerUrl(donPicture);
    }

    /**
     * Stores the raw value, so either a full http URL or a relative path works here; getDonPicture
     * converts only the relative path when it is read.
     */
    public void setDonPicture(String donPicture) {
        this.donPicture = donPicture;
    }

    public double getDonPercent() {
        return donPercent;
    }

    public void setDonPercent(double donPercent) {
        this.donPercent = donPercent;
    }

    public double getDonPrince() {
        return donPrince;
    }

    public void setDonPrince(double donPrince) {
        this.donPrince = donPrince;
    }

    public String getDonWay() {
        return donWay;
    }

    public void setDonWay(String donWay) {
        this.donWay = donWay;
    }

    public int getDonInventory() {
        return donInventory;
    }

    public void setDonInventory(int donInventory) {
        this.donInventory = donInventory;
    }

    public String getDonGoodsSort() {
        return donGoodsSort;
    }

    public void setDonGoodsSort(String donGoodsSort) {
        this.donGoodsSort = donGoodsSort;
    }

    public String getDonAddress() {
        return donAddress;
    }

    public void setDonAddress(String donAddress) {
        this.donAddress = donAddress;
    }

    public String getDonHead() {
        // Applies the same three cases as getDonPicture to donHead: empty gives "", an "http"
        // prefix passes through, and anything else goes through KtpApi.getServerUrl.
        return TextUtils.isEmpty(donHead) ? "" : (TextUtils.isEmpty(donHead) || donHead.startsWith("http")) ? donHead : KtpApi.getServerUrl(donHead);
    }

    public void setDonHead(String donHead) {
        this.donHead = donHead;
    }

    public String getDonName() {
        return donName;
    }

    public void setDonName(String donName) {
        this.donName = donName;
    }

    public String getDonUnit() {
        return donUnit;
    }

    public void setDonUnit(String donUnit) {
        this.donUnit = donUnit;
    }

    public int getDonApplySum() {
        return donApplySum;
    }

    public void setDonApplySum(int donApplySum) {
        this.donApplySum = donApplySum;
    }

    public int getDonCommentSum() {
        return donCommentSum;
    }

    public String getDonFinishSum() {
        return donFinishSum;
    }

    public void setDonFinishSum(String donFinishSum) {
        this.donFinishSum = donFinishSum;
    }

    public void setDonCommentSum(int donCommentSum) {
        this.donCommentSum = donCommentSum;
    }

    public String getDonPostage() {
        return donPostage;
    }

    public void setDonPostage(String donPostage) {
        this.donPostage = donPostage;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getFinishSum() {
        return FinishSum;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this
     * qualifier.
     */
    public void setFinishSum(String finishSum) {
        FinishSum = finishSum;
    }

    public String getDonUserId() {
        return donUserId;
    }

    public void setDonUserId(String donUserId) {
        this.donUserId = donUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDonStatus() {
        return donStatus;
    }

    public void setDonStatus(int donStatus) {
        this.donStatus = donStatus;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getDonRejectReason() {
        return donRejectReason;
    }

    public void setDonRejectReason(String donRejectReason) {
        this.donRejectReason = donRejectReason;
    }
}
