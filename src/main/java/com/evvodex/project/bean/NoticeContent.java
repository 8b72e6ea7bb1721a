/*
 * Wraps a list of NoticeHome entries and offers parse to build one from a JSON string.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

public class NoticeContent extends BaseBean{
    private List<NoticeHome> content;

    public List<NoticeHome> getContent() {
        return content;
    }

    public void setContent(List<NoticeHome> content) {
        this.content = content;
    }

    /**
     * If GsonUtil.fromJson returns null, an empty instance is returned instead, so the result is
     * never null, though its content may be.
     */
    public static NoticeContent parse(String json){
        NoticeContent article= GsonUtil.fromJson(json, NoticeContent.class);
        if (article==null){
            article=new NoticeContent();
        }
        return article;
    }
}
