/*
 * Response wrapper whose content is a single WishInfo, the counterpart of WishInfoBean's list.
 */
package com.evvodex.project.bean;

public class WishInfoDetailBean extends BaseBean {
    private WishInfo content;

    public WishInfo getContent() {
        return content;
    }

    public void setContent(WishInfo content) {
        this.content = content;
    }
}
