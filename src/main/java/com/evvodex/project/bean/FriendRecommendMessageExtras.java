package com.evvodex.project.bean;

/**
 * Extras of a friend recommendation message: the time range of the recommendations.
 */
public class FriendRecommendMessageExtras {

    private String newBeginTime;
    private String newEndTime;

    public String getNewBeginTime() {
        return newBeginTime;
    }

    public String getNewEndTime() {
        return newEndTime;
    }
}
