package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 根据不同类型插入不同的popWindow
 */
public interface PopEntityLoader {

    /**
     * 根据不同的id,返回不同的popWindow
     *
     * @param context  上下文
     * @param itemList item的list
     * @param filter_type 类型
     */
    PopupWindow getPopEntity(Context context, List itemList, int filter_type, int style_type, OnFilterSelectedListener listener);
}
