/*
 * Describes one entry of the friend-invite ranking: position, invite count, name, picture and user
 * id, read from the JSON keys named in @SerializedName.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

public class InviteFriendsInfo {

    public static final int NOT_NI_BANK = -1;


    private boolean isMyRank;
    /**
     * The annotations bind each field to a differently named JSON key, for example "top" to rank;
     * the Java names can change freely, but changing an annotation string changes what is read.
     */
    @SerializedName("top")
    private int rank;
    @SerializedName("totalInviteNum")
    private int inviteNum;
    @SerializedName("nickName")
    private String  userName;
    @SerializedName("headPortrait")
    private String userIcon;
    @SerializedName("userId")
    private String userId;

    public boolean isMyRank() {
        return isMyRank;
    }

    public void setMyRank(boolean myRank) {
        isMyRank = myRank;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
