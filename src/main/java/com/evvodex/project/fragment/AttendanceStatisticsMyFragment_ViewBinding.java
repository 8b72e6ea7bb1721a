/*
 * Binds the views of AttendanceStatisticsMyFragment's layout into that fragment's fields, then
 * releases them. The constructor looks up eleven views in the source view by resource id and casts
 * each one to its declared type. unbind() must run exactly once after that, and it nulls the same
 * eleven fields so the fragment no longer holds the view tree.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.calendar.CalendarView;

public class AttendanceStatisticsMyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind() sets it to null and checks it to detect a second
   * call.
   */
  private AttendanceStatisticsMyFragment target;

  @UiThread
  public AttendanceStatisticsMyFragment_ViewBinding(AttendanceStatisticsMyFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into that exception's message.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.mTvDayAttendance = Utils.findRequiredViewAsType(source, R.id.tv_day_attendance, "field 'mTvDayAttendance'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStatisticsMyFragment target = this.target;
    // A repeated unbind() fails loudly here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines mirror the constructor field by field, so a view added there must also be
    // cleared here.
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mTvProjectName = null;
    target.mTvWeek = null;
    target.mTvDate = null;
    target.mTvSelectDate = null;
    target.mIvMinus = null;
    target.mIvPlus = null;
    target.mCalendarView = null;
    target.mTvDayAttendance = null;
    target.mLlContainer = null;
  }
}
