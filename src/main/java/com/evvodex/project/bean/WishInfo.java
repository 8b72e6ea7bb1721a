/*
 * Holds one wish item as read from JSON, and can be passed through Java serialization. Several
 * fields take a key other than their Java name, and some also accept an alternate key, so the
 * class reads payloads that spell the key either way. joinNum, createDate and isMyWish carry no
 * annotation and use their field names as keys. Every accessor stores and returns its value
 * unchanged.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishInfo implements Serializable {
    /**
     * Gson reads this from either wishId or wish_id, so {"wish_id":"7"} fills it with "7"; on
     * write it uses wishId.
     */
    @SerializedName(value = "wishId", alternate = {"wish_id"})
    private String wishId;
    /**
     * Read from wishContext or wishContent; written as wishContext.
     */
    @SerializedName(value = "wishContext", alternate = {"wishContent"})
    private String wishContent;
    @SerializedName("uRealname")
    private String userName;
    @SerializedName("uPic")
    private String userFace;
    @SerializedName("uSex")
    private String sex;
    @SerializedName("wishPic")
    private String wishPic;
    /**
     * The Java name address holds the value of the wishUrl key, and state below likewise holds
     * wishStatus.
     */
    @SerializedName("wishUrl")
    private String address;
    private String joinNum;
    private String createDate;
    /**
     * Read from createUser or userId; written as createUser.
     */
    @SerializedName(value = "createUser", alternate = {"userId"})
    private String userId;
    @SerializedName("wishStatus")
    private String state;
    /**
     * Boolean with no annotation, so its JSON key is isMyWish.
     */
    private boolean isMyWish;

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isMyWish() {
        return isMyWish;
    }

    public void setMyWish(boolean myWish) {
        isMyWish = myWish;
    }

    public String getWishPic() {
        return wishPic;
    }

    public void setWishPic(String wishPic) {
        this.wishPic = wishPic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFace() {
        return userFace;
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
}
