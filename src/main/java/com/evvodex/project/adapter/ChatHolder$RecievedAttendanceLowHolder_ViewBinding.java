/*
 * Binds five TextViews of a RecievedAttendanceLowHolder row, from the date through the attendance
 * figures to the content, when ButterKnife.bind(this, view) runs in that holder's constructor.
 * unbind drops the stored holder and then reverses the binding field by field.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedAttendanceLowHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared in unbind; its null state marks the binder as already
   * unbound.
   */
  private ChatHolder.RecievedAttendanceLowHolder target;

  @UiThread
  public ChatHolder$RecievedAttendanceLowHolder_ViewBinding(ChatHolder.RecievedAttendanceLowHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvAttendancePersent = Utils.findRequiredViewAsType(source, R.id.tv_attendance_persent, "field 'mTvAttendancePersent'", TextView.class);
    target.mTvTodayAttendancePerson = Utils.findRequiredViewAsType(source, R.id.tv_today_attendance_person, "field 'mTvTodayAttendancePerson'", TextView.class);
    target.mTvProjectAllPerson = Utils.findRequiredViewAsType(source, R.id.tv_project_all_person, "field 'mTvProjectAllPerson'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedAttendanceLowHolder target = this.target;
    // Checked before any field is cleared, so calling unbind twice throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvAttendancePersent = null;
    target.mTvTodayAttendancePerson = null;
    target.mTvProjectAllPerson = null;
    target.mTvContent = null;
  }
}
