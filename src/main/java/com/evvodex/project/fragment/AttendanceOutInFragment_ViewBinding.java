/*
 * Fills the one filter-tab field of AttendanceOutInFragment by resource id when ButterKnife.bind
 * runs, and unbind clears it again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class AttendanceOutInFragment_ViewBinding implements Unbinder {
  private AttendanceOutInFragment target;

  @UiThread
  public AttendanceOutInFragment_ViewBinding(AttendanceOutInFragment target, View source) {
    this.target = target;

    // Throws if filter_tabview is missing or is not a FilterTabView.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOutInFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
