/*
 * Holds a User in the field named content, which getUser and setUser read and write.
 */
package com.evvodex.project.bean;

public class ChooseJobBean extends BaseBean{
    private User content;

    public User getUser() {
        return content;
    }

    public void setUser(User content) {
        this.content = content;
    }
}
