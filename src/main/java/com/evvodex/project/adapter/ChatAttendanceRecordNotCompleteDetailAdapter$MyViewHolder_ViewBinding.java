/*
 * Attaches the name label, the two count labels and the divider of
 * ChatAttendanceRecordNotCompleteDetailAdapter.MyViewHolder to one list row, and releases them on
 * unbind. Construction throws with the field name when the row layout lacks an id or holds a view
 * of a different type.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatAttendanceRecordNotCompleteDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChatAttendanceRecordNotCompleteDetailAdapter.MyViewHolder target;

    @UiThread
    public ChatAttendanceRecordNotCompleteDetailAdapter$MyViewHolder_ViewBinding(ChatAttendanceRecordNotCompleteDetailAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvInCount = Utils.findRequiredViewAsType(source, R.id.tv_in_count, "field 'mTvInCount'", TextView.class);
        target.mTvOutCount = Utils.findRequiredViewAsType(source, R.id.tv_out_count, "field 'mTvOutCount'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAttendanceRecordNotCompleteDetailAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind throw at the null check. Because of
        // @CallSuper, a subclass that overrides unbind must still call this one.
        this.target = null;

        target.mTvUserName = null;
        target.mTvInCount = null;
        target.mTvOutCount = null;
        target.mViewLine = null;
    }
}
