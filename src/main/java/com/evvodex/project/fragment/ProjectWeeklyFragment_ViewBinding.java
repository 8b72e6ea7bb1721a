/*
 * Links ProjectWeeklyFragment's time row and time label fields to the views with ids ll_time and
 * tv_time, and clears both fields on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectWeeklyFragment_ViewBinding implements Unbinder {
  private ProjectWeeklyFragment target;

  @UiThread
  public ProjectWeeklyFragment_ViewBinding(ProjectWeeklyFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so the layout needs both
    // views.
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectWeeklyFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTime = null;
    target.mTvTime = null;
  }
}
