/*
 * Binds ChatWorkTypeAttendanceLowView with ButterKnife. The constructor finds the four TextViews
 * by ID under the source view and writes them into the view's package-private fields. unbind drops
 * the target and nulls those fields.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatWorkTypeAttendanceLowView_ViewBinding implements Unbinder {
  private ChatWorkTypeAttendanceLowView target;

  @UiThread
  public ChatWorkTypeAttendanceLowView_ViewBinding(ChatWorkTypeAttendanceLowView target) {
    // With one argument the target is also the lookup root, which is the case when the view binds
    // itself.
    this(target, target);
  }

  @UiThread
  public ChatWorkTypeAttendanceLowView_ViewBinding(ChatWorkTypeAttendanceLowView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or has the wrong type. The quoted field
    // name goes into that error message.
    target.mTvWorkTypeName = Utils.findRequiredViewAsType(source, R.id.tv_work_type_name, "field 'mTvWorkTypeName'", TextView.class);
    target.mTvAttendancePerson = Utils.findRequiredViewAsType(source, R.id.tv_attendance_person, "field 'mTvAttendancePerson'", TextView.class);
    target.mTvTotalPerson = Utils.findRequiredViewAsType(source, R.id.tv_total_person, "field 'mTvTotalPerson'", TextView.class);
    target.mTvPersent = Utils.findRequiredViewAsType(source, R.id.tv_persent, "field 'mTvPersent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWorkTypeAttendanceLowView target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWorkTypeName = null;
    target.mTvAttendancePerson = null;
    target.mTvTotalPerson = null;
    target.mTvPersent = null;
  }
}
