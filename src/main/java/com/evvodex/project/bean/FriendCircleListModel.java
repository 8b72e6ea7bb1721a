/*
 * Serializable response wrapper that holds a list of FriendCircleBean items as content.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

public class FriendCircleListModel extends BaseBean implements Serializable {

    private List<FriendCircleBean> content;

    /**
     * Gson neither reads nor writes this static field; it only gives a name to the value 1.
     */
    public final static int VIDEO_TYPE = 1;

    public List<FriendCircleBean> getContent() {
        return content;
    }

    public void setContent(List<FriendCircleBean> content) {
        this.content = content;
    }
}
