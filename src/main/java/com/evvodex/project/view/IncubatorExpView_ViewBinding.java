/*
 * Binds and releases the eight view fields of an IncubatorExpView. The constructor looks up each
 * view by id under source and writes it into the target's fields. unbind nulls those fields and
 * drops the target, and can succeed only once per binding.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IncubatorExpView_ViewBinding implements Unbinder {
  private IncubatorExpView target;

  @UiThread
  public IncubatorExpView_ViewBinding(IncubatorExpView target) {
    // Uses the target itself as the root to search, so a custom view binds children it has
    // inflated into itself.
    this(target, target);
  }

  @UiThread
  public IncubatorExpView_ViewBinding(IncubatorExpView target, View source) {
    this.target = target;
    // findRequiredViewAsType throws, naming the field, when the id is not found or the view has a
    // different type.
    target.mIvCycle = Utils.findRequiredViewAsType(source, R.id.iv_cycle, "field 'mIvCycle'", CircleImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectDescription = Utils.findRequiredViewAsType(source, R.id.tv_project_description, "field 'mTvProjectDescription'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // No type check here, because the field is a plain View.
    target.mViewVerticalLineBlue = Utils.findRequiredView(source, R.id.view_vertical_line_blue, "field 'mViewVerticalLineBlue'");
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorExpView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCycle = null;
    target.mTvTime = null;
    target.mTvProjectName = null;
    target.mTvProjectDescription = null;
    target.mLlContent = null;
    target.mRlContent = null;
    target.mViewVerticalLineBlue = null;
    target.mRlContainer = null;
  }
}
