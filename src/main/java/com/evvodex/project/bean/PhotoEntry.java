package com.evvodex.project.bean;

/**
 * A picture in a grid: its path or URL, and for a person's picture the person's id, name and sex.
 */
public class PhotoEntry {
    private String imageId;
    private String path;
    private String name;
    private String sex;

    public PhotoEntry() {
    }

    public PhotoEntry(String path) {
        this.path = path;
    }

    public PhotoEntry(String imageId, String path) {
        this.imageId = imageId;
        this.path = path;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
