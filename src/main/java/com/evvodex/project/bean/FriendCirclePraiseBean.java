/*
 * Records who praised a post, by id, name and a nested User. userId and userInfo can be set, while
 * userName comes only from deserialization.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A praise (like) on a friend circle post.
 */
public class FriendCirclePraiseBean implements Serializable {

    private String userId;
    private String userName;
    private User userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
