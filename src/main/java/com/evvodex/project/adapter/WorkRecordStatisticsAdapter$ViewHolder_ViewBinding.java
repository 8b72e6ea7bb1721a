/*
 * Looks up the five views of a statistics row, stores them in
 * WorkRecordStatisticsAdapter.ViewHolder, and clears them again on unbind. A lookup throws if its
 * id is missing from the layout or holds a view of another class.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class WorkRecordStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkRecordStatisticsAdapter.ViewHolder target;

  @UiThread
  public WorkRecordStatisticsAdapter$ViewHolder_ViewBinding(WorkRecordStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordStatisticsAdapter.ViewHolder target = this.target;
    // target also serves as the bound flag: null means unbind has already run, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so the holder no longer refers to the row's views.
    target.userIconView = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvState = null;
    target.tvScore = null;
  }
}
