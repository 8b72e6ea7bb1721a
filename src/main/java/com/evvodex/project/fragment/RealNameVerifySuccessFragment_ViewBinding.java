/*
 * Binds the success screen's title, content, description and confirm button into
 * RealNameVerifySuccessFragment, and clears them again on unbind, which can succeed only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class RealNameVerifySuccessFragment_ViewBinding implements Unbinder {
  private RealNameVerifySuccessFragment target;

  @UiThread
  public RealNameVerifySuccessFragment_ViewBinding(RealNameVerifySuccessFragment target, View source) {
    // Each lookup fails with an error naming the field if the layout lacks the id or holds a
    // different view type there.
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameVerifySuccessFragment target = this.target;
    // A second unbind finds the target already null and throws, rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvDescription = null;
    target.mBtnConfirm = null;
  }
}
