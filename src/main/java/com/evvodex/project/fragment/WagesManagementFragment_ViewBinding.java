/*
 * Binds the wages management fragment's bank card row and card number text, and clears both on
 * unbind.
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

public class WagesManagementFragment_ViewBinding implements Unbinder {
  private WagesManagementFragment target;

  @UiThread
  public WagesManagementFragment_ViewBinding(WagesManagementFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or of another type, so
    // fragment_wages_management must keep rl_bank and tv_bank_num.
    target.mRlbank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'mRlbank'", RelativeLayout.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WagesManagementFragment target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlbank = null;
    target.tvBankNum = null;
  }
}
