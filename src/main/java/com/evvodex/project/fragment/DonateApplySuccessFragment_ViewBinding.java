/*
 * Connects DonateApplySuccessFragment's confirm button field to the btn_confirm view. Binding
 * fails if the layout lacks that view or it is not a Button. unbind clears the field, and a second
 * unbind throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonateApplySuccessFragment_ViewBinding implements Unbinder {
  private DonateApplySuccessFragment target;

  @UiThread
  public DonateApplySuccessFragment_ViewBinding(DonateApplySuccessFragment target, View source) {
    this.target = target;

    target.mButtonConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mButtonConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateApplySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the fragment must not touch the button until bound again.
    target.mButtonConfirm = null;
  }
}
