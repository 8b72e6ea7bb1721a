package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users of a group, looked up by their ids.
 */
public class ChatGroupUserListBean extends BaseBean {

    @SerializedName("content")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
