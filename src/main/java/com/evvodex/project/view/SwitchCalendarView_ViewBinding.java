/*
 * Fills the three view fields of a SwitchCalendarView from a source view and clears them again on
 * unbind. The single-argument constructor searches the target itself. Each lookup fails if its id
 * is missing or the view has the wrong type.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SwitchCalendarView_ViewBinding implements Unbinder {
  private SwitchCalendarView target;

  @UiThread
  public SwitchCalendarView_ViewBinding(SwitchCalendarView target) {
    this(target, target);
  }

  @UiThread
  public SwitchCalendarView_ViewBinding(SwitchCalendarView target, View source) {
    this.target = target;

    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchCalendarView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMinus = null;
    target.mTvDate = null;
    target.mIvPlus = null;
  }
}
