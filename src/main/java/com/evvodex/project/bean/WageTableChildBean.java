/*
 * Holds one entry of a wage sheet as read from a server response, with wage-sheet fields such as
 * wl_id and w_state next to one person's fields such as u_realname and the two scores. It extends
 * ExpandableRecyclerAdapter.ListItem, so the same object carries its list view type, given through
 * the constructor, along with the data. The raw w_state string is read with getState, while
 * getPayState turns it into a small int scale following the codes in the STATE_ constants.
 * getUserFace passes a non-empty picture path through KtpApi.getServerUrl before returning it;
 * every other getter returns its field as stored.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.adapter.ExpandableRecyclerAdapter;
import com.evvodex.project.common.KtpApi;

import java.io.Serializable;

public class WageTableChildBean extends ExpandableRecyclerAdapter.ListItem implements Serializable {

    /**
     * Server codes for w_state; getPayState maps 108, 109, 110, 111, 112 and 125 to 0, 1, 2, 3, 4
     * and -1 in that order.
     */
    public static final String STATE_CREATE = "108";//未发送
    public static final String STATE_EXAMINE = "109";//待审核
    public static final String STATE_WAIT = "110";//待发放
    public static final String STATE_DOING = "111";//正在发放中
    public static final String STATE_SUCCESS = "112";//发放完成
    public static final String STATE_FAIL = "125";//验证失败


    @SerializedName("wl_id")//工资单id
    private String wlId;
    @SerializedName("po_gua")
    private String poGua;
    @SerializedName("po_id")
    private String poId;
    @SerializedName("po_name")
    private String poName;
    @SerializedName("w_uid")
    private String wUid;
    @SerializedName("w_year")
    private String wYear;
    @SerializedName("w_month")
    private String wMonth;
    @SerializedName("w_state")
    private String wState;
    @SerializedName("w_state_name")
    private String wStateName;
    @SerializedName("w_intime")
    private String wIntime;
    @SerializedName("w_yf")
    private String wYf;
    @SerializedName("w_lasttime")
    private String wLasttime;
    @SerializedName("w_woker_c")
    private String wWokerC;
    @SerializedName("w_all")
    private String wAll;
    @SerializedName("ww_id")
    private String wwId;
    @SerializedName("work_uid")
    private String workUid;
    @SerializedName("work_money")
    private String work_money;
    @SerializedName("work_yf")
    private String workYf;
    @SerializedName("bzz_u_realname")
    private String classUserName;
    @SerializedName("bzz_u_name")
    private String classUserMobile;
    /**
     * Read from the w_state_v key, the same key WageTableDetailBean.Content reads into its own
     * failContent.
     */
    @SerializedName("w_state_v")
    private String failContent; // 验证失败的具体信息
    @SerializedName("u_name")
    private String uName;//用户昵称
    @SerializedName("u_realname")
    private String uRealname;//真实姓名
    @SerializedName("u_jnf")
    private String spotScore;//现场技能分数
    @SerializedName("u_xyf")
    private String creditScore;//信用分数
    @SerializedName("u_pic")
    private String userFace;
    @SerializedName("u_sex")
    private String sex;

    private String workerNum;

    /**
     * The only constructor; viewType goes straight to the ListItem superclass, so every instance
     * built in code states its row type up front.
     */
    public WageTableChildBean(int viewType) {
        super(viewType);
    }

    public String getWlId() {
        return wlId;
    }

    public void setWlId(String wlId) {
        this.wlId = wlId;
    }

    public String getPoGua() {
        return poGua;
    }

    public void setPoGua(String poGua) {
        this.poGua = poGua;
    }

    public String getPoId() {
        return poId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getwUid() {
        return wUid;
    }

    public void setwUid(String wUid) {
        this.wUid = wUid;
    }

    public String getwYear() {
        return wYear;
    }

    public void setwYear(String wYear) {
        this.wYear = wYear;
    }

    public String getwMonth() {
        return wMonth;
    }

    public void setwMonth(String wMonth) {
        this.wMonth = wMonth;
    }

    /**
     * Returns the raw w_state code, such as "110"; the name drops the w prefix that the other w_
     * getters keep.
     */
    public String getState() {
        return wState;
    }

    public void setState(String wState) {
        this.wState = wState;
    }

    public String getwStateName() {
        return wStateName;
    }

    public void setwStateName(String wStateName) {
        this.wStateName = wStateName;
    }

    public String getwIntime() {
        return wIntime;
    }

    public void setwIntime(String wIntime) {
        this.wIntime = wIntime;
    }

    public String getwYf() {
        return wYf;
    }

    public void setwYf(String wYf) {
        this.wYf = wYf;
    }

    public String getwLasttime() {
        return wLasttime;
    }

    public void setwLasttime(String wLasttime) {
        this.wLasttime = wLasttime;
    }

    public String getwWokerC() {
        return wWokerC;
    }

    public void setwWokerC(String wWokerC) {
        this.wWokerC = wWokerC;
    }

    public String getwAll() {
        return wAll;
    }

    public void setwAll(String wAll) {
        this.wAll = wAll;
    }

    public String getWwId() {
        return wwId;
    }

    public void setWwId(String wwId) {
        this.wwId = wwId;
    }

    public String getWorkUid() {
        return workUid;
    }

    public void setWorkUid(String workUid) {
        this.workUid = workUid;
    }

    public String getWork_money() {
        return work_money;
    }

    public void setWork_money(String work_money) {
        this.work_money = work_money;
    }

    public String getWorkYf() {
        return workYf;
    }

    public void setWorkYf(String workYf) {
        this.workYf = workYf;
    }

    public String getUserName() {
        return uName;
    }

    public void setUserName(String uName) {
        this.uName = uName;
    }

    public String getUserRealname() {
        return uRealname;
    }

    public void setUserRealname(String uRealname) {
        this.uRealname = uRealname;
    }

    public String getSpotScore() {
        return spotScore;
    }

    public void setSpotScore(String spotScore) {
        this.spotScore = spotScore;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getClassUserName() {
        return classUserName;
    }

    public void setClassUserName(String classUserName) {
        this.classUserName = classUserName;
    }

    public String getClassUserMobile() {
        return classUserMobile;
    }

    public void setClassUserMobile(String classUserMobile) {
        this.classUserMobile = classUserMobile;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either gives "" without calling
     * KtpApi.getServerUrl; any other stored value, such as a relative picture path, is passed
     * through getServerUrl and that result is returned.
     */
    public String getUserFace() {
        return !TextUtils.isEmpty(userFace) ? KtpApi.getServerUrl(userFace) : "";
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFailContent() {
        return failContent;
    }

    public void setFailContent(String failContent) {
        this.failContent = failContent;
    }

    /**
     * Starts from 0, so "108" and any code not listed, say "999", both give 0; "109" to "112" give
     * 1 to 4 and "125" gives -1. Example: wState "111" hits the fourth case and returns 3. wState
     * must be set before the call, since a switch on a null String throws NullPointerException.
     */
    public int getPayState() {
        int payState = 0;
        switch (wState) {
            case "108"://未发送
                break;
            case "109"://待审核
                payState = 1;
                break;
            case "110"://待发放
                payState = 2;
                break;

            case "111"://正在发放中
                payState = 3;
                break;

            case "112"://发放完成
                payState = 4;
                break;

            case "125"://验证失败
                payState = -1;
                break;
        }
        return payState;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }
}
