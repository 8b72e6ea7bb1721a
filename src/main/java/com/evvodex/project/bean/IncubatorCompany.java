/*
 * Carries one company's registration and contact details together with counts of its work items,
 * as a Serializable bean that only stores and returns values; no field is checked, parsed or
 * derived from another.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

public class IncubatorCompany  implements Serializable {

    /**
     * The id is an int while juridicalUid further down is a String, so the two ids cannot be
     * swapped for each other without conversion.
     */
    private int id;
    private String companyManager;
    private String companyType;
    /**
     * A plain int, so any value other than the documented 1 or 0 is stored as given; an unset
     * value reads as 0, the same as an explicit no.
     */
    private int isHatch;  //是否孵化 /1:是/0:否
    private String creditCode;
    private String companyName;
    private String registerAddress;
    /**
     * Capital, register date and creation time are kept as text exactly as received; this class
     * does no date or number parsing, so their formats are set by the source.
     */
    private String registerCapital;
    private String registerDate;
    private String safetyPermit;
    private String managerMobile;
    /**
     * The licence image address is stored as text without host prefixing, unlike ImMsgUser's
     * picture getters.
     */
    private String businessLicenceUrl;
    private String createTime;
    private String juridicalUid;  //法人uid
    /**
     * The five counters are separate ints defaulting to 0; nothing here keeps edNum, ingNum,
     * stopNum and overNum consistent with totalNum.
     */
    private int totalNum;
    private int edNum;   //已结束
    private int ingNum;  //进行中
    private int stopNum;  //今日不出工的
    private int overNum;  //工日满的

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyManager() {
        return companyManager;
    }

    public void setCompanyManager(String companyManager) {
        this.companyManager = companyManager;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public int getIsHatch() {
        return isHatch;
    }

    public void setIsHatch(int isHatch) {
        this.isHatch = isHatch;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getSafetyPermit() {
        return safetyPermit;
    }

    public void setSafetyPermit(String safetyPermit) {
        this.safetyPermit = safetyPermit;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    public String getBusinessLicenceUrl() {
        return businessLicenceUrl;
    }

    public void setBusinessLicenceUrl(String businessLicenceUrl) {
        this.businessLicenceUrl = businessLicenceUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getJuridicalUid() {
        return juridicalUid;
    }

    public void setJuridicalUid(String juridicalUid) {
        this.juridicalUid = juridicalUid;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getEdNum() {
        return edNum;
    }

    public void setEdNum(int edNum) {
        this.edNum = edNum;
    }

    public int getIngNum() {
        return ingNum;
    }

    public void setIngNum(int ingNum) {
        this.ingNum = ingNum;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public int getOverNum() {
        return overNum;
    }

    public void setOverNum(int overNum) {
        this.overNum = overNum;
    }
}
