package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A user-info answer: the person is the "content".
 */
public class UserBean extends BaseBean {

    @SerializedName("content")
    private User user;

    public User getUser() {
        return user;
    }
}
