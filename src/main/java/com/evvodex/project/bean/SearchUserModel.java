/*
 * Keeps the user list passed to the constructor and returns that same reference, uncopied.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SearchUserModel {

    private List<User> mList;

    public SearchUserModel(List<User> mList) {
        this.mList = mList;
    }

    public List<User> getUserList() {
        return mList;
    }

}
