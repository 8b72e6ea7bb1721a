/*
 * Serializable article record with an id and source, title, content, upload time and author
 * strings, read and written through plain getters and setters; ArticleDetail carries it as its
 * content.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * Being Serializable lets an instance be passed whole in a Bundle or Intent extra.
 */
public class Article implements Serializable {
    private int id;
    private String wlSource;  //来源
    private String wlTitle;  //标题
    private String wlContent;  //内容
    private String wlIntime;  //上传时间
    private String wlAuthor;  //作者

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWlSource() {
        return wlSource;
    }

    public void setWlSource(String wlSource) {
        this.wlSource = wlSource;
    }

    public String getWlTitle() {
        return wlTitle;
    }

    public void setWlTitle(String wlTitle) {
        this.wlTitle = wlTitle;
    }

    public String getWlContent() {
        return wlContent;
    }

    public void setWlContent(String wlContent) {
        this.wlContent = wlContent;
    }

    public String getWlIntime() {
        return wlIntime;
    }

    public void setWlIntime(String wlIntime) {
        this.wlIntime = wlIntime;
    }

    public String getWlAuthor() {
        return wlAuthor;
    }

    public void setWlAuthor(String wlAuthor) {
        this.wlAuthor = wlAuthor;
    }
}
