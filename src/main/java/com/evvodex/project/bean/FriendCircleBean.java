/*
 * Holds one friend circle post as sent, plus fields that pages set themselves for display
 * grouping. Server data fills most fields, which have getters only. The comment and praise lists,
 * year, showType and same have setters, so they can be changed in place. Java serialization of a
 * post also writes its nested pictures, comments, praises and user, so each of those types must
 * stay Serializable.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One friend circle post. index is the post kind: 1 recruitment, 2 looking for work, 3 a post
 * with text and pictures, 4 a shared web page. The same shape carries the entries of the friend
 * circle message list (comments and praises on the user's posts).
 */
public class FriendCircleBean implements Serializable {

    private String id;
    private int index;
    private String indexId;
    private String userId;
    private String userName;
    private String uPic;
    private String uSex;
    private String uRealname;
    /**
     * The poster as a nested User, beside the flat userName, uPic, uSex and uRealname fields;
     * nothing here keeps the two in step.
     */
    private User userInfo;
    private String content;
    private String summary;
    private String url;
    private String picUrl;
    /**
     * Ordered pictures and videos of the post. There is no setter, so it is filled only by
     * deserialization.
     */
    private List<PicInfo> picList;
    /**
     * Date and time come as two separate strings and are never parsed here.
     */
    private String createDate;
    private String createTime;
    private String address;
    private String workType;
    private String works;
    private String work;
    private String gzId;
    private String arriveDate;
    private String xyf;
    private String jnf;
    private String circleDel;
    private int type;
    private String comment;
    private String commentDel;
    /**
     * The getter returns this very list, so adding a comment to it changes the post directly; the
     * setter swaps the whole list.
     */
    private List<FriendCircleCommentEntity> commentList;
    /**
     * Same ownership as commentList: the getter returns the live list and the setter replaces it.
     */
    private List<FriendCirclePraiseBean> likeList;

    /**
     * Set by the photo album page to group posts by year and day.
     */
    private int year;
    private int showType;
    private boolean same;

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getIndexId() {
        return indexId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Keep the lowercase u after get: JavaBeans introspection maps getuPic to property uPic, while
     * getUPic would map to UPic.
     */
    public String getuPic() {
        return uPic;
    }

    public String getuSex() {
        return uSex;
    }

    public String getuRealname() {
        return uRealname;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<PicInfo> getPicList() {
        return picList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkType() {
        return workType;
    }

    public String getWorks() {
        return works;
    }

    public String getWork() {
        return work;
    }

    public String getGzId() {
        return gzId;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public String getXyf() {
        return xyf;
    }

    public String getJnf() {
        return jnf;
    }

    public String getCircleDel() {
        return circleDel;
    }

    public int getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDel() {
        return commentDel;
    }

    public List<FriendCircleCommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<FriendCircleCommentEntity> commentList) {
        this.commentList = commentList;
    }

    public List<FriendCirclePraiseBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<FriendCirclePraiseBean> likeList) {
        this.likeList = likeList;
    }

    /**
     * Stays 0 until setYear runs, since an int field defaults to 0.
     */
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    /**
     * A picture or a video of a post; type 1 is a video whose picUrl is its thumbnail.
     */
    public static class PicInfo implements Serializable {
        private int type;
        private String picUrl;
        private String videoUrl;

        public int getType() {
            return type;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
