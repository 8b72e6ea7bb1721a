/*
 * ButterKnife binding for SpecialFundListFragment. The constructor finds the header image in the
 * source view and assigns it to the fragment; unbind drops both the fragment reference and that
 * field.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SpecialFundListFragment_ViewBinding implements Unbinder {
  private SpecialFundListFragment target;

  @UiThread
  public SpecialFundListFragment_ViewBinding(SpecialFundListFragment target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFundListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
  }
}
