/*
 * Fills the logo, title, reward and confirm button fields of a task row holder from the row view,
 * and clears them on unbind. A second unbind throws because target is already null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyIntegralFragment$TaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyIntegralFragment.TaskAdapter.ViewHolder target;

  @UiThread
  public MyIntegralFragment$TaskAdapter$ViewHolder_ViewBinding(MyIntegralFragment.TaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    // btnConfirm must be a Button in the layout; a missing id or another class throws, naming the
    // field.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment.TaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder keeps no view references after this.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvCost = null;
    target.btnConfirm = null;
  }
}
