/*
 * Connects an IdentitySetPasswordFragment to its inflated layout: the constructor looks up seven
 * views by resource id and assigns each to the matching fragment field, and unbind() later clears
 * those same fields. The constructor must run on the UI thread before the fragment touches any of
 * these fields, and unbind() may be called only once per binding.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ClearableEditText;

public class IdentitySetPasswordFragment_ViewBinding implements Unbinder {
  private IdentitySetPasswordFragment target;

  @UiThread
  public IdentitySetPasswordFragment_ViewBinding(IdentitySetPasswordFragment target,
      View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given class; otherwise it fails with an
    // exception naming the quoted field, so a layout that drops or retypes an id breaks binding at
    // once.
    target.mEtPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'mEtPw'", ClearableEditText.class);
    target.mEtPw1 = Utils.findRequiredViewAsType(source, R.id.et_pw1, "field 'mEtPw1'", ClearableEditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtGo = Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'mBtGo'", Button.class);
    target.mLlSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
    target.mRlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'mRlSuccess'", RelativeLayout.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentitySetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() hits the null check above and
    // throws rather than running again.
    this.target = null;

    target.mEtPw = null;
    target.mEtPw1 = null;
    target.mBtnConfirm = null;
    target.mBtGo = null;
    target.mLlSet = null;
    target.mRlSuccess = null;
    target.mLlParent = null;
  }
}
