/*
 * Wires the start-time picker's four option rows, their checkboxes, the date title container, the
 * month buttons, the month heading and the calendar view from a root view into the fragment, and
 * clears all thirteen fields on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.calendar.CalendarDateView;

public class SelectTimeToWorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null set afterwards is what makes a second unbind
   * throw.
   */
  private SelectTimeToWorkFragment target;

  @UiThread
  public SelectTimeToWorkFragment_ViewBinding(SelectTimeToWorkFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view's type
    // does not match, so a layout lacking one of these ids fails at bind time.
    target.mRlAnyTime = Utils.findRequiredViewAsType(source, R.id.rl_any_time, "field 'mRlAnyTime'", RelativeLayout.class);
    target.mRlWeekLater = Utils.findRequiredViewAsType(source, R.id.rl_week_later, "field 'mRlWeekLater'", RelativeLayout.class);
    target.mRlMonthLater = Utils.findRequiredViewAsType(source, R.id.rl_month_later, "field 'mRlMonthLater'", RelativeLayout.class);
    target.mRlExactDate = Utils.findRequiredViewAsType(source, R.id.rl_exact_date, "field 'mRlExactDate'", RelativeLayout.class);
    target.mCbAnyTime = Utils.findRequiredViewAsType(source, R.id.cb_any_time, "field 'mCbAnyTime'", CheckBox.class);
    target.mCbWeekLater = Utils.findRequiredViewAsType(source, R.id.cb_week_later, "field 'mCbWeekLater'", CheckBox.class);
    target.mCbMonthLater = Utils.findRequiredViewAsType(source, R.id.cb_month_later, "field 'mCbMonthLater'", CheckBox.class);
    target.mCbExactDate = Utils.findRequiredViewAsType(source, R.id.cb_exact_date, "field 'mCbExactDate'", CheckBox.class);
    target.mLlDateTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_date_title_container, "field 'mLlDateTitleContainer'", LinearLayout.class);
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // The calendar view must be of the CalendarDateView type, not just any View.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarDateView'", CalendarDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeToWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local and the field is nulled before the fragment fields are cleared,
    // so the binding no longer references the fragment.
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that touches them after
    // unbind gets a NullPointerException.
    target.mRlAnyTime = null;
    target.mRlWeekLater = null;
    target.mRlMonthLater = null;
    target.mRlExactDate = null;
    target.mCbAnyTime = null;
    target.mCbWeekLater = null;
    target.mCbMonthLater = null;
    target.mCbExactDate = null;
    target.mLlDateTitleContainer = null;
    target.mIvMinus = null;
    target.mIvPlus = null;
    target.mTvDate = null;
    target.mCalendarDateView = null;
  }
}
