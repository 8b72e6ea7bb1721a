/*
 * Response wrapper that carries one FriendCircleBean as its content, alongside the BaseBean
 * fields.
 */
package com.evvodex.project.bean;

public class FriendCircleDetailBean extends BaseBean {

    private FriendCircleBean content;

    public FriendCircleBean getContent() {
        return content;
    }

    public void setContent(FriendCircleBean content) {
        this.content = content;
    }
}
