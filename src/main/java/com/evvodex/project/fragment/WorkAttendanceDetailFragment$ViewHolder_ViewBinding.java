/*
 * Connects the header view holder's calendarView field to the calendar_view child of the given
 * root view when constructed, and clears that field on unbind, which may run only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.calendar.CalendarView;

public class WorkAttendanceDetailFragment$ViewHolder_ViewBinding implements Unbinder {
  private WorkAttendanceDetailFragment.ViewHolder target;

  @UiThread
  public WorkAttendanceDetailFragment$ViewHolder_ViewBinding(WorkAttendanceDetailFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the child is missing or is not a CalendarView.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAttendanceDetailFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
  }
}
