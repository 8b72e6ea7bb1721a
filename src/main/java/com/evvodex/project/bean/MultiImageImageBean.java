/*
 * Describes one image or video file, identified by path: equals and hashCode both use only path,
 * so name, time and fileType do not affect equality.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

public class MultiImageImageBean {
    public String path;
    public String name;
    public long time;//上次修改时间
    public int fileType;//属于图片还是视频

    /**
     * Values for fileType; the constructor stores whatever int it gets without checking it against
     * these two.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public  MultiImageImageBean(String path,String name,long time,int fileType){
        this.path=path;
        this.name=name;
        this.time=time;
        this.fileType=fileType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Casts the same way as the folder bean: an argument of the wrong class is printed and
        // falls back to identity equality.
        try {
            MultiImageImageBean other = (MultiImageImageBean) o;
            return TextUtils.equals(this.path,other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
