/*
 * Connects ScanResultFragment to its layout: the constructor stores the ll_container LinearLayout
 * in mLlContainer, and unbind nulls it. A second unbind throws because the target is cleared on
 * the first.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ScanResultFragment_ViewBinding implements Unbinder {
  private ScanResultFragment target;

  @UiThread
  public ScanResultFragment_ViewBinding(ScanResultFragment target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
  }
}
