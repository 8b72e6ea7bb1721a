/*
 * Describes one article entry as eight string fields with getters only. Because it implements
 * Serializable, a Word can be passed whole through Java serialization. The sort and type fields
 * are kept as text, so a caller that compares them as numbers must parse them first.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 文章 (knowledge, notices, help). time is "yyyy/MM/dd HH:mm:ss".
 */
public class Word implements Serializable {

    private String id;
    private String title;
    private String source;
    private String icon;
    private String time;
    private String sort;
    private String type;
    private String advertisingImg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getAdvertisingImg() {
        return advertisingImg;
    }
}
