/*
 * Connects MyWorkRecordFragment's annotated fields to views in an inflated layout and clears them
 * again on unbind. The constructor looks up each view by id and type and assigns it to the
 * matching field. unbind nulls the same fields and drops the target, so it can succeed only once
 * per binding.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyWorkRecordFragment_ViewBinding implements Unbinder {
  private MyWorkRecordFragment target;

  @UiThread
  public MyWorkRecordFragment_ViewBinding(MyWorkRecordFragment target, View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvQualityNum = Utils.findRequiredViewAsType(source, R.id.tv_quality_num, "field 'mTvQualityNum'", TextView.class);
    target.mLlQuality = Utils.findRequiredViewAsType(source, R.id.ll_quality, "field 'mLlQuality'", LinearLayout.class);
    target.mTvActionNum = Utils.findRequiredViewAsType(source, R.id.tv_action_num, "field 'mTvActionNum'", TextView.class);
    target.mLlSafe = Utils.findRequiredViewAsType(source, R.id.ll_safe, "field 'mLlSafe'", LinearLayout.class);
    target.mTvSafeNum = Utils.findRequiredViewAsType(source, R.id.tv_safe_num, "field 'mTvSafeNum'", TextView.class);
    target.mLlAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'mLlAction'", LinearLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind hits the
    // null check and throws.
    MyWorkRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views from the discarded
    // layout.
    target.mLlTop = null;
    target.mTvState = null;
    target.mTvScore = null;
    target.mTvQualityNum = null;
    target.mLlQuality = null;
    target.mTvActionNum = null;
    target.mLlSafe = null;
    target.mTvSafeNum = null;
    target.mLlAction = null;
    target.mTvMonth = null;
    target.mIvBack = null;
  }
}
