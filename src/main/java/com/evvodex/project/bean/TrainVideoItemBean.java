/*
 * Holds one training video: ids, name, play url, screenshot url, introduction, provider, a label
 * list, duration, counters and whether the current user liked it. The counters, the like flag and
 * the main text fields have setters; introduction, provider and labels have getters only.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训视频. videoDuration is in seconds.
 */
public class TrainVideoItemBean implements Serializable {

    private String videoId;
    private String videoName;
    private String videoUrl;
    private String videoScreenShotUrl;
    private String videoIntroduction;
    private String videoProvider;
    /**
     * Null when no labels were given; getVideoLable returns the held list itself, not a copy.
     */
    private List<String> videoLable;
    /**
     * To show minutes and seconds, 125 gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, shown
     * as 2:05.
     */
    private long videoDuration;
    private long playTotalCount;
    /**
     * likeCount and like have separate setters, so a caller changing one must change the other
     * itself to keep the two in step.
     */
    private long likeCount;
    private long commentsCount;
    private boolean like;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoScreenShotUrl() {
        return videoScreenShotUrl;
    }

    public void setVideoScreenShotUrl(String videoScreenShotUrl) {
        this.videoScreenShotUrl = videoScreenShotUrl;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public List<String> getVideoLable() {
        return videoLable;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getPlayTotalCount() {
        return playTotalCount;
    }

    public void setPlayTotalCount(long playTotalCount) {
        this.playTotalCount = playTotalCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
