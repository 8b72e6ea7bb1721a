/*
 * Links a WorkRecordDetailAdapter.ViewHolder to the three views of a detail row by id and clears
 * them in unbind, which may run only once and only after construction.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.WorkRecordView;

public class WorkRecordDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkRecordDetailAdapter.ViewHolder target;

  @UiThread
  public WorkRecordDetailAdapter$ViewHolder_ViewBinding(WorkRecordDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so the row layout
    // must contain all three ids.
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", WorkRecordView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvName'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendCircleView = null;
    target.tvName = null;
    target.llParent = null;
  }
}
