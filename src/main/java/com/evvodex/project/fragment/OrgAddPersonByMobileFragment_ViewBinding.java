/*
 * ButterKnife binding for the phone page: it looks up the required phone field and confirm button
 * in the root view and assigns them to the fragment. unbind nulls them and drops the fragment.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgAddPersonByMobileFragment_ViewBinding implements Unbinder {
  private OrgAddPersonByMobileFragment target;

  @UiThread
  public OrgAddPersonByMobileFragment_ViewBinding(OrgAddPersonByMobileFragment target,
      View source) {
    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddPersonByMobileFragment target = this.target;
    // Clearing the target first makes any second unbind call fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mBtnConfirm = null;
  }
}
