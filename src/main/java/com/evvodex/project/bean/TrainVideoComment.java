/*
 * A mutable comment record for a training video: the author's id, name, icon and sex, the text,
 * its time and the video's total comment count. Every field is read and written through a plain
 * getter and setter, and the class does not implement Serializable.
 */
package com.evvodex.project.bean;

/**
 * 培训视频评论. commentDate is "yyyy-MM-dd HH:mm:ss".
 */
public class TrainVideoComment {

    private String commentUserId;
    private String commentUserName;
    private String commentUserIcon;
    private String commentUserSex;
    private String commentContent;
    /**
     * Because the format is fixed-width with the largest unit first, comparing two such strings
     * gives their time order without parsing.
     */
    private String commentDate;
    /**
     * A long, matching cNum in TrainVideoCommentResponseBean, so one can be copied into the other
     * without a cast.
     */
    private long totalCommentCount;

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserIcon() {
        return commentUserIcon;
    }

    public void setCommentUserIcon(String commentUserIcon) {
        this.commentUserIcon = commentUserIcon;
    }

    public String getCommentUserSex() {
        return commentUserSex;
    }

    public void setCommentUserSex(String commentUserSex) {
        this.commentUserSex = commentUserSex;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public long getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(long totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }
}
