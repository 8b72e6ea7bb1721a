/*
 * Binds the two header views of WageTableDetailAdapter.HeadViewHolder from an item view by
 * resource id and clears them again on unbind. Each lookup throws if its view is missing or of the
 * wrong type, and unbind may run only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WageTableDetailAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private WageTableDetailAdapter.HeadViewHolder target;

  @UiThread
  public WageTableDetailAdapter$HeadViewHolder_ViewBinding(WageTableDetailAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.rlSelectTime = Utils.findRequiredViewAsType(source, R.id.rl_select_time, "field 'rlSelectTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageTableDetailAdapter.HeadViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectTime = null;
    target.tvTime = null;
  }
}
