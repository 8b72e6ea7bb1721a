/*
 * Fills nineteen view fields of AttendanceHelpCheckInFragment from its inflated layout by resource
 * id, and unbind sets each one back to null. The constructor does all lookups at once, so each id
 * must exist in the layout with a compatible type, or binding fails right away. Clearing
 * this.target before the fields makes a second unbind throw rather than silently doing nothing.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchCalendarView;
import com.evvodex.project.view.UserIconView;

public class AttendanceHelpCheckInFragment_ViewBinding implements Unbinder {
  private AttendanceHelpCheckInFragment target;

  @UiThread
  public AttendanceHelpCheckInFragment_ViewBinding(AttendanceHelpCheckInFragment target,
      View source) {
    // The fragment is kept only so unbind can reach its fields later.
    this.target = target;

    // Each lookup throws if the id is absent or its view cannot be cast to the given class, and
    // its message names the field that failed.
    target.mTvShowDebug = Utils.findRequiredViewAsType(source, R.id.tv_show_debug, "field 'mTvShowDebug'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mVLine and mViewVerticalLine are looked up without a cast, so any view type at those ids is
    // accepted.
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
    // Typed only as ViewGroup, so any layout container at this id satisfies the lookup.
    target.mLlSelectPersonContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_person_container, "field 'mLlSelectPersonContainer'", ViewGroup.class);
    // mLlUserContainer is bound to the rl_user_container id, so renaming either side means
    // changing this line too.
    target.mLlUserContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_container, "field 'mLlUserContainer'", ViewGroup.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceHelpCheckInFragment target = this.target;
    // A null target means unbind already ran, and the call fails instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to views of the destroyed layout.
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
    target.mLlSelectPersonContainer = null;
    target.mLlUserContainer = null;
    target.mIvArrow = null;
  }
}
