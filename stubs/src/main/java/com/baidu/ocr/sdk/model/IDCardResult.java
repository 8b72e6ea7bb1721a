/*
 * Keeps the side as a string and each read field as a Word, set one at a time; toString prints all
 * eight, so a front-side result shows null for the back-side fields and vice versa.
 */
package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's IDCardResult: the fields read from an ID card (front: name,
 * ethnic group, address, number; back: issuing authority, sign date, expiry date).
 */
public class IDCardResult {
    private String mIdCardSide;
    private Word mName;
    private Word mEthnic;
    private Word mAddress;
    private Word mIdNumber;
    private Word mIssueAuthority;
    private Word mSignDate;
    private Word mExpiryDate;

    public String getIdCardSide() {
        return mIdCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        mIdCardSide = idCardSide;
    }

    public Word getName() {
        return mName;
    }

    public void setName(Word name) {
        mName = name;
    }

    public Word getEthnic() {
        return mEthnic;
    }

    public void setEthnic(Word ethnic) {
        mEthnic = ethnic;
    }

    public Word getAddress() {
        return mAddress;
    }

    public void setAddress(Word address) {
        mAddress = address;
    }

    public Word getIdNumber() {
        return mIdNumber;
    }

    public void setIdNumber(Word idNumber) {
        mIdNumber = idNumber;
    }

    public Word getIssueAuthority() {
        return mIssueAuthority;
    }

    public void setIssueAuthority(Word issueAuthority) {
        mIssueAuthority = issueAuthority;
    }

    public Word getSignDate() {
        return mSignDate;
    }

    public void setSignDate(Word signDate) {
        mSignDate = signDate;
    }

    public Word getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(Word expiryDate) {
        mExpiryDate = expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{side=" + mIdCardSide + ", name=" + mName + ", ethnic=" + mEthnic
                + ", address=" + mAddress + ", idNumber=" + mIdNumber + ", issueAuthority=" + mIssueAuthority
                + ", signDate=" + mSignDate + ", expiryDate=" + mExpiryDate + "}";
    }
}
