/*
 * Response wrapper carrying a list of WishInfo items in content, beside whatever BaseBean holds.
 */
package com.evvodex.project.bean;

import java.util.List;

public class WishInfoBean extends BaseBean {
    private List<WishInfo> content;

    public List<WishInfo> getContent() {
        return content;
    }

    public void setContent(List<WishInfo> content) {
        this.content = content;
    }
}
