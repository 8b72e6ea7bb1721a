/*
 * Connects DonatedApplyFragment's seven view fields to the views in its layout and releases them
 * again. The constructor runs when ButterKnife.bind is called from onViewCreated. It looks up each
 * id under the given root and casts it to the field's type, and ButterKnife reports an error if a
 * required view is absent. unbind sets every field and the stored target to null, so views can be
 * dropped when no longer needed.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonatedApplyFragment_ViewBinding implements Unbinder {
  private DonatedApplyFragment target;

  @UiThread
  public DonatedApplyFragment_ViewBinding(DonatedApplyFragment target, View source) {
    this.target = target;

    target.mLlSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTipNum = Utils.findRequiredViewAsType(source, R.id.tv_tip_num, "field 'mTvTipNum'", TextView.class);
    target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonatedApplyFragment target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSelectAll = null;
    target.mTvSelectAll = null;
    target.mTvSelectNum = null;
    target.mTvTip = null;
    target.mTvTipNum = null;
    target.mLlTip = null;
    target.mLlBottom = null;
  }
}
