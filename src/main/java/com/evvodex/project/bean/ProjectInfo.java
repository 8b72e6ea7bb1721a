/*
 * Holds one project row parsed by Gson from the server, keeping the user's own join and leave
 * times next to the project's start and end times. It turns those raw time strings into year-month
 * labels for display. Several fields accept two JSON key spellings through alternate names, so one
 * class reads more than one response shape. Each year-month getter falls back to the current month
 * when the time it needs is missing, so callers always get a label.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field here, including the locally set position, goes into the serialized
 * form.
 */
public class ProjectInfo implements Serializable {

    /**
     * Gson reads either "pro_id" or "projectId" into this field, but writes only "pro_id" when
     * serializing.
     */
    @SerializedName(value = "pro_id", alternate = {"projectId"})
    private String projectId;

    @SerializedName(value = "p_name", alternate = {"projectName"})
    private String projectName;//项目名称

    /**
     * The join and leave times must match yyyy/MM/dd HH:mm:ss for the year-month getters to read
     * them, while the project start and end times use the date-only yyyy/MM/dd.
     */
    @SerializedName(value = "pop_intime", alternate = {"p_intime"})
    private String popInitTime;//入驻时间

    @SerializedName(value = "pop_endtime")
    private String popEndTime;//离驻时间

    @SerializedName("p_begintime")
    private String projectStartTime;//项目开始时间

    /**
     * Compared as text; only the exact value "4" makes getEndYearMonth use projectEndTime.
     */
    @SerializedName(value = "p_state", alternate = {"status"})
    private String projectState;//项目状态

    @SerializedName("p_endtime")
    private String projectEndTime;//项目结束时间

    @SerializedName("organNum")
    private int organNum;

    @SerializedName("workerNum")
    private int workerNum;

    @SerializedName("pop_type")
    private int projectUserType;//用户在项目中的类型

    @SerializedName("p_principal")
    private String projectPrincipal;//项目主要负责人

    @SerializedName("p_type")
    private String positionType;//项目中导师的角色

    @SerializedName("po_id")
    private String orgId;//创业者或者志工所属机构id

    @SerializedName("p_creater")
    private String projectCreater;//项目创建人

    /**
     * isIncubatorProject is true only when this holds exactly "1"; null or any other value gives
     * false.
     */
    @SerializedName("hatch_status")
    private String hatchStatus;//1 创业孵化项目

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Parses popInitTime with DateUtil and reformats it as yyyy年M月, so the month has no leading
     * zero: a stored month of 03 shows as 3月. A null or empty time gives the current month
     * instead.
     */
    public String getPersonInYearMonth() {
        if (!TextUtils.isEmpty(popInitTime)) {
            return DateUtil.getFormatDateTime(DateUtil.getFormatDate(popInitTime, "yyyy/MM/dd HH:mm:ss"),
                    "yyyy年M月");
        }
        return DateUtil.getFormatDateTime(new Date(), "yyyy年M月");
    }

    /**
     * Same conversion as getPersonInYearMonth but on popEndTime, so a user with no leave time is
     * labelled with the current month.
     */
    public String getPersonOutYearMonth() {
        if (!TextUtils.isEmpty(popEndTime)) {
            return DateUtil.getFormatDateTime(DateUtil.getFormatDate(popEndTime, "yyyy/MM/dd HH:mm:ss"),
                    "yyyy年M月");
        } else {
            return DateUtil.getFormatDateTime(new Date(), "yyyy年M月");
        }
    }

    /**
     * Parses with the date-only pattern yyyy/MM/dd; a missing start time gives the current month.
     */
    public String getStartYearMonth() {
        if (!TextUtils.isEmpty(projectStartTime)) {
            return DateUtil.getFormatDateTime(DateUtil.getFormatDate(projectStartTime, "yyyy/MM/dd"),
                    "yyyy年M月");
        }
        return DateUtil.getFormatDateTime(new Date(), "yyyy年M月");
    }

    /**
     * State is checked first: when it is not "4", the current month is returned even if
     * projectEndTime is set; when it is "4", the end time is used if present, else the current
     * month.
     */
    public String getEndYearMonth() {
        String projectStatus = projectState;
        if("4".equals(projectStatus)){
            if (!TextUtils.isEmpty(projectEndTime)) {
                return DateUtil.getFormatDateTime(DateUtil.getFormatDate(projectEndTime, "yyyy/MM/dd"),
                        "yyyy年M月");
            } else {
                return DateUtil.getFormatDateTime(new Date(), "yyyy年M月");
            }
        }else {
            return DateUtil.getFormatDateTime(new Date(), "yyyy年M月");
        }
    }

    /**
     * Has no SerializedName, so Gson fills it only from a "position" key; otherwise it stays 0
     * until setPosition is called.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the raw server string or null, unlike getStartYearMonth, which formats it and never
     * returns null from here.
     */
    public String getStartTime() {
        return projectStartTime;
    }

    public String getEndTime() {
        return projectEndTime;
    }

    public String getProjectPrincipal() {
        return projectPrincipal;
    }

    public void setProjectPrincipal(String projectPrincipal) {
        this.projectPrincipal = projectPrincipal;
    }

    public int getProjectUserType() {
        return projectUserType;
    }

    public void setProjectUserType(int projectUserType) {
        this.projectUserType = projectUserType;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getProjectCreater() {
        return projectCreater;
    }

    public void setProjectCreater(String projectCreater) {
        this.projectCreater = projectCreater;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getProjectState() {
        return projectState;
    }

    public void setProjectState(String projectState) {
        this.projectState = projectState;
    }

    public int getOrganNum() {
        return organNum;
    }

    public void setOrganNum(int organNum) {
        this.organNum = organNum;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public boolean isIncubatorProject(){
        return  "1".equals(hatchStatus);
    }
}
