/*
 * Wraps the top-ten friend-invite response, holding the ranked InviteFriendsInfo list in content
 * alongside BaseBean's fields.
 */
package com.evvodex.project.bean;

import java.util.List;

public class InviteFriendTop10ResponseBean extends BaseBean {
    private List<InviteFriendsInfo> content;

    public List<InviteFriendsInfo> getContent() {
        return content;
    }

    public void setContent(List<InviteFriendsInfo> content) {
        this.content = content;
    }
}
