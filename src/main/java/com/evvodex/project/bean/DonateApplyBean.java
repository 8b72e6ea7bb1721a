/*
 * Holds one flat record that mixes don-prefixed and rec-prefixed fields, extending BaseBean like
 * the other reply beans. Two getters, getRecHead and getDonHead, resolve a relative picture path
 * through KtpApi, but they treat empty input differently. The int constants name recStatus codes
 * and one activity state; no field checks them, so any received value is stored. isSelect and
 * mSelectNum hold selection state with plain setters beside the received data.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.common.KtpApi;

public class DonateApplyBean extends BaseBean {

    /**
     * The REC_STATUS codes span -3 to 4. The codes in the recStatus comment (-1, 1, -2, 2, 3)
     * match TIMEOUT, OK, REJECT, SEND and CONFIRM, while DELETE, WAIT and COMMENT add -3, 0 and 4.
     * Because recStatus is an int defaulting to 0, a record with no status reads as
     * REC_STATUS_WAIT.
     */
    public static final int REC_STATUS_DELETE = -3;
    public static final int REC_STATUS_TIMEOUT = -1;
    public static final int REC_STATUS_REJECT = -2;
    public static final int REC_STATUS_WAIT = 0;
    public static final int REC_STATUS_OK = 1;
    public static final int REC_STATUS_SEND = 2;
    public static final int REC_STATUS_CONFIRM = 3;
    public static final int REC_STATUS_COMMENT = 4;

    /**
     * Shares the value -1 with REC_STATUS_TIMEOUT, so compare it only against the field it is
     * meant for; actStatus and recStatus are separate ints.
     */
    public static final int ACTIVE_STOP = -1;

    private String donId;
    private String recId;
    /**
     * The numeric fields are primitives, so a missing value reads as 0, or 0.0 for recStar, and a
     * caller cannot tell absent from zero.
     */
    private int donInventory;
    private String donUnit;
    private String donDescribe;
    /**
     * The only field whose key differs from its name: the annotation maps donComment_sum onto
     * donCommentSum, which is kept as a String.
     */
    @SerializedName("donComment_sum")
    private String donCommentSum;
    private int actStatus;
    private int recSum;
    private String recTime;
    private String recTel;
    private String recName;
    private double recStar;
    private int recCert;
    private String recWay;
    private String recAddress;
    private String evaDescribe;
    private String evaPicture;
    private String donHead;
    private String donUserId;
    private String recHead;
    //技术确认成功的个数
    private int recActualSum;
    //-1已过期，1申请成功，-2申请失败，2待发货，3待确认
    private int recStatus;
    //捐赠的标签
    private String actTop;
    //捐赠图片
    private String donPicture;
    //申请时间
    private String recDealTime;
    //捐赠发起人性别
    private String donSex;
    private String donName;
    private String recSex;
    private String recUserId;
    //申请选中状态;
    private boolean isSelect;
    //邮寄费用
    private String donPostage;
    //捐赠方式：【0包邮】1到店自取
    private String donWay;
    private String actId;
    //申请原因
    private String recReason;
    //选中的个数
    private int mSelectNum;
    //收货人
    private String recConsignee;

    public String getDonId() {
        return donId;
    }

    public void setDonId(String donId) {
        this.donId = donId;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public int getDonInventory() {
        return donInventory;
    }

    public void setDonInventory(int donInventory) {
        this.donInventory = donInventory;
    }

    public String getDonUnit() {
        return donUnit;
    }

    public void setDonUnit(String donUnit) {
        this.donUnit = donUnit;
    }

    public String getDonDescribe() {
        return donDescribe;
    }

    public void setDonDescribe(String donDescribe) {
        this.donDescribe = donDescribe;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public int getRecSum() {
        return recSum;
    }

    public void setRecSum(int recSum) {
        this.recSum = recSum;
    }

    public String getRecTime() {
        return recTime;
    }

    public void setRecTime(String recTime) {
        this.recTime = recTime;
    }

    public String getRecHead() {
        // Returns "" for null or empty and returns a value starting with http unchanged; anything
        // else goes through KtpApi.getServerUrl. The result is therefore never null, unlike
        // getDonHead.
        return TextUtils.isEmpty(recHead)?"":((!TextUtils.isEmpty(recHead) && !recHead.startsWith("http"))?(KtpApi.getServerUrl(recHead)):recHead);
    }

    public void setRecHead(String recHead) {
        this.recHead = recHead;
    }

    public String getDonCommentSum() {
        return donCommentSum;
    }

    public void setDonCommentSum(String donCommentSum) {
        this.donCommentSum = donCommentSum;
    }

    public String getRecTel() {
        return recTel;
    }

    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public double getRecStar() {
        return recStar;
    }

    public void setRecStar(double recStar) {
        this.recStar = recStar;
    }

    public int getRecCert() {
        return recCert;
    }

    public void setRecCert(int recCert) {
        this.recCert = recCert;
    }

    public String getRecWay() {
        return recWay;
    }

    public void setRecWay(String recWay) {
        this.recWay = recWay;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public int getRecStatus() {
        return recStatus;
    }

    public void setRecStatus(int recStatus) {
        this.recStatus = recStatus;
    }

    public String getEvaDescribe() {
        return evaDescribe;
    }

    public void setEvaDescribe(String evaDescribe) {
        this.evaDescribe = evaDescribe;
    }

    public String getEvaPicture() {
        return evaPicture;
    }

    public void setEvaPicture(String evaPicture) {
        this.evaPicture = evaPicture;
    }

    public String getActTop() {
        return actTop;
    }

    public void setActTop(String actTop) {
        this.actTop = actTop;
    }

    public String getDonPicture() {
        return donPicture;
    }

    public void setDonPicture(String donPicture) {
        this.donPicture = donPicture;
    }

    public int getRecActualSum() {
        return recActualSum;
    }

    public void setRecActualSum(int recActualSum) {
        this.recActualSum = recActualSum;
    }

    public String getDonHead() {
        // Resolves only a non-empty value that does not start with http, so null comes back as
        // null and "" as "". Callers must check for null here, where getRecHead would have given
        // "".
        return (!TextUtils.isEmpty(donHead) && !donHead.startsWith("http"))?(KtpApi.getServerUrl(donHead)):donHead;
    }

    public void setDonHead(String donHead) {
        this.donHead = donHead;
    }

    public String getDonUserId() {
        return donUserId;
    }

    public void setDonUserId(String donUserId) {
        this.donUserId = donUserId;
    }

    public String getDonName() {
        return donName;
    }

    public void setDonName(String donName) {
        this.donName = donName;
    }

    public String getRecSex() {
        return recSex;
    }

    public void setRecSex(String recSex) {
        this.recSex = recSex;
    }

    public String getDonSex() {
        return donSex;
    }

    public void setDonSex(String donSex) {
        this.donSex = donSex;
    }

    public String getRecUserId() {
        return recUserId;
    }

    public void setRecUserId(String recUserId) {
        this.recUserId = recUserId;
    }

    public String getRecDealTime() {
        return recDealTime;
    }

    public void setRecDealTime(String recDealTime) {
        this.recDealTime = recDealTime;
    }

    /**
     * Not linked to mSelectNum in this class, so setting one leaves the other unchanged.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The accessors drop the m of mSelectNum, though under Gson's default naming the key stays
     * mSelectNum. It starts at 0, and nothing here ties it to recSum or donInventory, so any cap
     * is the caller's job.
     */
    public int getSelectNum() {
        return mSelectNum;
    }

    public void setSelectNum(int selectNum) {
        mSelectNum = selectNum;
    }

    public String getRecReason() {
        return recReason;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    /**
     * donWay is a String, so a check for the modes in its field comment must compare text such as
     * "0", not an int.
     */
    public String getDonWay() {
        return donWay;
    }

    public void setDonWay(String donWay) {
        this.donWay = donWay;
    }

    public String getDonPostage() {
        return donPostage;
    }

    public void setDonPostage(String donPostage) {
        this.donPostage = donPostage;
    }

    public String getRecConsignee() {
        return recConsignee;
    }

    public void setRecConsignee(String recConsignee) {
        this.recConsignee = recConsignee;
    }

}
