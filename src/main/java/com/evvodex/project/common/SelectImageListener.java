package com.evvodex.project.common;

public interface SelectImageListener {
    /**
     * 点击图片时触发,点击事件由实现类自行处理.
     *
     * @param position 图片位置
     */
    void onImageClick(int position);

    /**
     * 点击删除按钮触发
     *
     * @param position 位置
     */
    void onImageDelete(int position);

    /**
     * 点击图片添加按钮触发
     */
    void onImageAdd();
}
