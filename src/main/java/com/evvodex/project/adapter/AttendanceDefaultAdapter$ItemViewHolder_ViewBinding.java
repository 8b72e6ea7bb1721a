/*
 * Copies the avatar, name, mobile, time and divider views of an entry/exit record row into
 * AttendanceDefaultAdapter.ItemViewHolder, and nulls them on unbind. Each lookup runs under the
 * row's root view, so the record-row layout must contain every one of these ids.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * 包名： com.evvodex.project.adapter
 * 说明： 进退场记录的viewholder绑定
 */
public class AttendanceDefaultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private AttendanceDefaultAdapter.ItemViewHolder target;

    @UiThread
    public AttendanceDefaultAdapter$ItemViewHolder_ViewBinding(AttendanceDefaultAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source,
                R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The divider is kept as a plain View, so no cast is checked.
        target.mViewFootLine = Utils.findRequiredView(source, R.id.view_foot_line, "field 'mViewFootLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceDefaultAdapter.ItemViewHolder target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind throws
        // rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvMobile = null;
        target.mTvTime = null;
        target.mViewFootLine = null;
    }
}
