/*
 * Read-only pair of a video category's id and display name. With no setters, both come only from
 * deserialization.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 培训视频分类
 */
public class EducationVideoType implements Serializable {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
