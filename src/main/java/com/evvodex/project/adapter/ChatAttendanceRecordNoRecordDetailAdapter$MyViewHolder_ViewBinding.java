/*
 * Attaches the name label, day count label and divider of
 * ChatAttendanceRecordNoRecordDetailAdapter.MyViewHolder to one list row, and unbind releases
 * them. A missing id or a view of another type in the row layout makes construction throw with the
 * field name in the message.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatAttendanceRecordNoRecordDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChatAttendanceRecordNoRecordDetailAdapter.MyViewHolder target;

    @UiThread
    public ChatAttendanceRecordNoRecordDetailAdapter$MyViewHolder_ViewBinding(ChatAttendanceRecordNoRecordDetailAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAttendanceRecordNoRecordDetailAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first means a second unbind reaches the check above and throws
        // instead of clearing the fields twice.
        this.target = null;

        target.mTvUserName = null;
        target.mTvDays = null;
        target.mViewLine = null;
    }
}
