/*
 * Binds the two views that WageQueryFragment uses, and clears them again. The constructor finds
 * rl_bank and tv_bank_num in the source view and writes them into the fragment's fields. unbind
 * sets those fields back to null.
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

public class WageQueryFragment_ViewBinding implements Unbinder {
  private WageQueryFragment target;

  @UiThread
  public WageQueryFragment_ViewBinding(WageQueryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has a different view type; the quoted
    // field name labels that error.
    target.mRlbank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'mRlbank'", RelativeLayout.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageQueryFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlbank = null;
    target.tvBankNum = null;
  }
}
