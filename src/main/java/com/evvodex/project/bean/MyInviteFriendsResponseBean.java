/*
 * Wraps a response whose content is a single InviteFriendsInfo object, on top of BaseBean.
 */
package com.evvodex.project.bean;

public class MyInviteFriendsResponseBean extends BaseBean{
    private InviteFriendsInfo content;

    public InviteFriendsInfo getContent() {
        return content;
    }

    public void setContent(InviteFriendsInfo content) {
        this.content = content;
    }
}
