/*
 * Fills the four view fields of a DonationSuccessAdapter.ViewHolder from its row view, and clears
 * them in unbind. The constructor sets target and looks each view up by id, and unbind needs
 * target to still be set, so a second unbind throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonationSuccessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DonationSuccessAdapter.ViewHolder target;

  @UiThread
  public DonationSuccessAdapter$ViewHolder_ViewBinding(DonationSuccessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class,
    // so a layout without these ids fails when the holder is built.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonationSuccessAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are nulled, which makes any later unbind call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.tvState = null;
    target.tvTime = null;
  }
}
