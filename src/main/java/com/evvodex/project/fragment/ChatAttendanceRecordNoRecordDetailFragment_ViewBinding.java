/*
 * Binds the date, class name, class manager and work type text views onto
 * ChatAttendanceRecordNoRecordDetailFragment and clears them on unbind. The fragment creates this
 * binding with its inflated header view as source, not its whole layout.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatAttendanceRecordNoRecordDetailFragment_ViewBinding implements Unbinder {
  private ChatAttendanceRecordNoRecordDetailFragment target;

  @UiThread public ChatAttendanceRecordNoRecordDetailFragment_ViewBinding(ChatAttendanceRecordNoRecordDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or has another type, naming the field in
    // the message.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvClassManager = Utils.findRequiredViewAsType(source, R.id.tv_class_manager, "field 'mTvClassManager'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ChatAttendanceRecordNoRecordDetailFragment target = this.target;
    // A second unbind throws because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvClassName = null;
    target.mTvClassManager = null;
    target.mTvWorkType = null;
  }
}
