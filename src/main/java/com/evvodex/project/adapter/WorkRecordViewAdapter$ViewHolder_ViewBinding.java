/*
 * Binds the name text and head icon of WorkRecordViewAdapter.ViewHolder to the views with matching
 * ids in a row, and releases them on unbind. A lookup throws if its id is missing or holds a view
 * of another class.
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

public class WorkRecordViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkRecordViewAdapter.ViewHolder target;

  @UiThread
  public WorkRecordViewAdapter$ViewHolder_ViewBinding(WorkRecordViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIcon'", UserIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordViewAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.headIcon = null;
  }
}
