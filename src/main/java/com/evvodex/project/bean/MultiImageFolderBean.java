/*
 * Describes an image folder with its path, name, images and cover. Equality and hash both rest on
 * path alone, so two folders with the same path count as one in sets and maps.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 图片文件夹
 *
 */
public class MultiImageFolderBean {

    public String path;
    public String name;
    public List<MultiImageImageBean> images;
    public MultiImageImageBean cover;

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals lets a null path match only another null path. An argument of another
        // class throws ClassCastException, which is printed before falling back to Object
        // identity, and that then returns false.
        if (o == null) {
            return false;
        }
        try {
            MultiImageFolderBean other = (MultiImageFolderBean) o;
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
