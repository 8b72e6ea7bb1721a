/*
 * Wires the detail fragment's four header text views by id from a given view and clears them again
 * on unbind; each binding pairs one constructor call with one unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatAttendanceRecordNotCompleteDetailFragment_ViewBinding implements Unbinder {
  private ChatAttendanceRecordNotCompleteDetailFragment target;

  @UiThread
  public ChatAttendanceRecordNotCompleteDetailFragment_ViewBinding(ChatAttendanceRecordNotCompleteDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from source or the view
    // found is not a TextView, so the header layout must contain all four ids.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvClassManager = Utils.findRequiredViewAsType(source, R.id.tv_class_manager, "field 'mTvClassManager'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAttendanceRecordNotCompleteDetailFragment target = this.target;
    // A second unbind finds target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvClassName = null;
    target.mTvClassManager = null;
    target.mTvWorkType = null;
  }
}
