/*
 * One banner entry: image, target url and title, with setters only for image and url.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 广告轮播项
 */
public class BannerItem implements Serializable {

    private String image;
    private String url;
    /**
     * No setter exists for title, so code in this document can only read it.
     */
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
