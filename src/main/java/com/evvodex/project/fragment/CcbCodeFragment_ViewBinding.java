/*
 * Binds the input field, the OK button and the code text of CcbCodeFragment's layout to its
 * fields, and nulls all three in unbind(). Each lookup throws if its id is missing or its view has
 * the wrong type, and a second unbind() throws because target has already been cleared.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class CcbCodeFragment_ViewBinding implements Unbinder {
  private CcbCodeFragment target;

  @UiThread
  public CcbCodeFragment_ViewBinding(CcbCodeFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEditText'", AppCompatEditText.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CcbCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvOk = null;
    target.mTvCode = null;
  }
}
