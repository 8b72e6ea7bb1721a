/*
 * Holds one announcement as read: title, subtitle, body, URL and publish time, all text with
 * getters and no setters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * A project announcement as listed on the home page.
 */
public class NoticeHome implements Serializable {
    private String title;
    private String subTitle;
    private String content;
    private String url;
    /**
     * The publish time is kept as text, so sorting or date handling needs a parse first.
     */
    private String pubTime;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPubTime() {
        return pubTime;
    }
}
