/*
 * Single-choice filter window that keeps all of SingleFilterWindow's behaviour and only swaps in a
 * project-specific adapter.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;

import com.evvodex.project.adapter.ProjectSelectAdapter;

import java.util.List;

/**
 * 选择项目
 */

public class ProjectSelectWindow extends SingleFilterWindow {

    public ProjectSelectWindow(Context context, List list, int filter_type, int style_type, OnFilterSelectedListener listener) {
        super(context, list, filter_type, style_type, listener);

    }

    @Override
    public SingleFilterAdapter createAdapter() {
        // The adapter is built from the inherited mData, this window and mStyleType.
        return new ProjectSelectAdapter(mData, this, mStyleType);
    }

}
