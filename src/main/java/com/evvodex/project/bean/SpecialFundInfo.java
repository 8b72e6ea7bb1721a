/*
 * Holds one fund record mapped by Gson, where @SerializedName sets the JSON key each field reads:
 * id fills fundId, fundLogo fills fundIcon and fundDescribe fills fundDesc.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

public class SpecialFundInfo {
    @SerializedName("id")
    private String fundId;
    @SerializedName("fundLogo")
    private String fundIcon;
    @SerializedName("fundName")
    private String fundName;
    @SerializedName("fundDescribe")
    private String fundDesc;

    private String fundUrl;

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getFundIcon() {
        return fundIcon;
    }

    public void setFundIcon(String fundIcon) {
        this.fundIcon = fundIcon;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundDesc() {
        return fundDesc;
    }

    public void setFundDesc(String fundDesc) {
        this.fundDesc = fundDesc;
    }

    public String getFundUrl() {
        return fundUrl;
    }

    public void setFundUrl(String fundUrl) {
        this.fundUrl = fundUrl;
    }
}
