/*
 * Connects each view field of AttendanceCheckInfoView to the child with the matching id and later
 * clears those fields. The constructor looks up every view in source and fails if one is missing
 * or of the wrong type. unbind nulls the same fields and drops the target, so it may run only
 * once.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class AttendanceCheckInfoView_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a repeated call.
   */
  private AttendanceCheckInfoView target;

  @UiThread
  public AttendanceCheckInfoView_ViewBinding(AttendanceCheckInfoView target) {
    // Uses the target itself as the root to search, which works because the view inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public AttendanceCheckInfoView_ViewBinding(AttendanceCheckInfoView target, View source) {
    this.target = target;

    target.mIvCkeckedIn = Utils.findRequiredViewAsType(source, R.id.iv_ckecked_in, "field 'mIvCkeckedIn'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvViewLocation = Utils.findRequiredViewAsType(source, R.id.tv_view_location, "field 'mTvViewLocation'", TextView.class);
    target.mTvHelperUser = Utils.findRequiredViewAsType(source, R.id.tv_helper_user, "field 'mTvHelperUser'", TextView.class);
    target.mTvWorkRecord = Utils.findRequiredViewAsType(source, R.id.tv_work_record, "field 'mTvWorkRecord'", TextView.class);
    target.mRlCkeckedInContainer = Utils.findRequiredViewAsType(source, R.id.rl_ckecked_in_container, "field 'mRlCkeckedInContainer'", RelativeLayout.class);
    // This field is declared as a plain View, so no type check or cast is applied.
    target.mViewVerticalLineBlue = Utils.findRequiredView(source, R.id.view_vertical_line_blue, "field 'mViewVerticalLineBlue'");
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceCheckInfoView target = this.target;
    // A second call throws instead of silently doing nothing, because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCkeckedIn = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvViewLocation = null;
    target.mTvHelperUser = null;
    target.mTvWorkRecord = null;
    target.mRlCkeckedInContainer = null;
    target.mViewVerticalLineBlue = null;
    target.mRlContainer = null;
  }
}
