/*
 * Holds one comment on a friend circle post: the post it belongs to (shuoshuoId), its text and
 * time, and both the writer and the addressee. Each person appears as flat fields and also as a
 * nested User. Every field has a setter, so an entry can be built field by field as well as
 * deserialized.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A comment on a friend circle post; toUserId "0" is a comment on the post itself.
 */
public class FriendCircleCommentEntity implements Serializable {

    private String id;
    /**
     * A String here, while FriendCircleBean keeps index as an int; parse one side or compare as
     * text before matching the two.
     */
    private String index;
    private String shuoshuoId;
    private String comment;
    /**
     * Kept as the text sent; it is not parsed here.
     */
    private String createTime;
    private String fromUserId;
    private String fromUserName;
    private String fromUserPic;
    private String fromUserSex;
    private User fromUserInfo;
    /**
     * Compared as text: only the exact string "0" marks a comment on the post itself, and a null
     * id does not count as "0".
     */
    private String toUserId;
    private String toUserName;
    /**
     * The nested users are separate from the flat id and name fields; setting one does not update
     * the other.
     */
    private User toUserInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getShuoshuoId() {
        return shuoshuoId;
    }

    public void setShuoshuoId(String shuoshuoId) {
        this.shuoshuoId = shuoshuoId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserPic(String fromUserPic) {
        this.fromUserPic = fromUserPic;
    }

    public void setFromUserSex(String fromUserSex) {
        this.fromUserSex = fromUserSex;
    }

    public User getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(User fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public User getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(User toUserInfo) {
        this.toUserInfo = toUserInfo;
    }
}
