/*
 * Binds each view field of AttendanceCheckInFragment to the view with the matching id in the given
 * source view, and clears those fields again in unbind. The constructor resolves each field
 * through butterknife's Utils, whose quoted field names serve as labels in the exception thrown
 * when a required view is missing or has another type. unbind nulls every field and this object's
 * own target reference, so a second call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchCalendarView;
import com.evvodex.project.view.UserIconView;

public class AttendanceCheckInFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private AttendanceCheckInFragment target;

  @UiThread
  public AttendanceCheckInFragment_ViewBinding(AttendanceCheckInFragment target, View source) {
    this.target = target;

    // Every id listed here must exist in the layout with the stated type, or binding fails at
    // construction.
    target.mTvShowDebug = Utils.findRequiredViewAsType(source, R.id.tv_show_debug, "field 'mTvShowDebug'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The line and vertical-line views are bound as plain View, so no cast is needed for them.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mIvWorkInSmall = Utils.findRequiredViewAsType(source, R.id.iv_work_in_small, "field 'mIvWorkInSmall'", ImageView.class);
    target.mIvWorkInBig = Utils.findRequiredViewAsType(source, R.id.iv_work_in_big, "field 'mIvWorkInBig'", ImageView.class);
    target.mTvEnterWorkInLocation = Utils.findRequiredViewAsType(source, R.id.tv_enter_work_in_location, "field 'mTvEnterWorkInLocation'", TextView.class);
    target.mRlCheckInPanel = Utils.findRequiredViewAsType(source, R.id.rl_check_in_panel, "field 'mRlCheckInPanel'", RelativeLayout.class);
    target.mRlWorkInContainer = Utils.findRequiredViewAsType(source, R.id.rl_work_in_container, "field 'mRlWorkInContainer'", RelativeLayout.class);
    target.mViewVerticalLine = Utils.findRequiredView(source, R.id.view_vertical_line, "field 'mViewVerticalLine'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mSwitchCalendarView = Utils.findRequiredViewAsType(source, R.id.switch_calendar, "field 'mSwitchCalendarView'", SwitchCalendarView.class);
    target.mRlAttendanceCount = Utils.findRequiredViewAsType(source, R.id.rl_attendance_count, "field 'mRlAttendanceCount'", RelativeLayout.class);
    target.mRlCheckinHelp = Utils.findRequiredViewAsType(source, R.id.rl_checkin_help, "field 'mRlCheckinHelp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceCheckInFragment target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding references to views from a layout that is
    // no longer in use.
    target.mTvShowDebug = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mTvProjectName = null;
    target.mTvClassName = null;
    target.mTvTitle = null;
    target.mVLine = null;
    target.mIvWorkInSmall = null;
    target.mIvWorkInBig = null;
    target.mTvEnterWorkInLocation = null;
    target.mRlCheckInPanel = null;
    target.mRlWorkInContainer = null;
    target.mViewVerticalLine = null;
    target.mLlContainer = null;
    target.mSwitchCalendarView = null;
    target.mRlAttendanceCount = null;
    target.mRlCheckinHelp = null;
  }
}
