/*
 * Finds the date, attendance and absenteeism text views of a
 * WorkAttendanceDetailAdapter.ViewHolder row by id and stores them in the holder's fields; unbind
 * sets those fields back to null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WorkAttendanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkAttendanceDetailAdapter.ViewHolder target;

  @UiThread
  public WorkAttendanceDetailAdapter$ViewHolder_ViewBinding(WorkAttendanceDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error message when it does not.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.tvAbsenteeism = Utils.findRequiredViewAsType(source, R.id.tv_absenteeism, "field 'tvAbsenteeism'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAttendanceDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAttendance = null;
    target.tvAbsenteeism = null;
  }
}
