/*
 * Plain mutable holder with no logic of its own; fields left unset keep the Java defaults (0,
 * false or null), except hasPermission, which starts true.
 */
package com.evvodex.project.logic.contact;

/**
 * An entry of the phone's address book (one mobile number), or a letter header of the sorted list
 * when groupData is set. isRegister, isJoinOrgan, userId and userPic come from the server's
 * contact status check (1 means yes).
 */
public class LocalContactBean {

    /**
     * Starts at 0 until setContactId is called.
     */
    private int contactId;
    private String desplayName;
    private String mobile;
    private String sortKey;
    /**
     * A boxed Long, so unlike the int fields it stays null when no photo id has been set.
     */
    private Long photoId;
    private String lookUpKey;
    private String pinyin;
    private String letter;
    /**
     * False by default, so a bean counts as a contact entry unless it is explicitly marked as a
     * letter header.
     */
    private boolean groupData;
    /**
     * Starts false, so a newly built bean is unselected.
     */
    private boolean selected;
    /**
     * False only on the bean posted when the address book could not be read.
     */
    private boolean hasPermission = true;
    /**
     * These two stay 0, which under the 1-means-yes rule reads as no, until the status check sets
     * them.
     */
    private int isRegister;
    private int isJoinOrgan;
    /**
     * userId and userPic are null until filled from the status check.
     */
    private String userId;
    private String userPic;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getDesplayName() {
        return desplayName;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isGroupData() {
        return groupData;
    }

    public void setGroupData(boolean groupData) {
        this.groupData = groupData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public int getIsJoinOrgan() {
        return isJoinOrgan;
    }

    public void setIsJoinOrgan(int isJoinOrgan) {
        this.isJoinOrgan = isJoinOrgan;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPic() {
        return userPic;
    }
}
