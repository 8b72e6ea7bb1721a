/*
 * Binds the ten view fields of WorkRecordSelfDetailFragment from its inflated layout and clears
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which raises an
 * error if a view is missing or of the wrong type, so the layout must contain every id listed.
 * unbind clears the target reference first, so a second call throws instead of silently doing
 * nothing.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

public class WorkRecordSelfDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are set; it is null after unbind, and that null marks the
   * binding as cleared.
   */
  private WorkRecordSelfDetailFragment target;

  @UiThread
  public WorkRecordSelfDetailFragment_ViewBinding(WorkRecordSelfDetailFragment target,
      View source) {
    this.target = target;

    // The string names the field in the error message if the lookup fails.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvExpandContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvExpandContent'", ExpandTextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'mCircleView'", FriendCircleView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordSelfDetailFragment target = this.target;
    // Guards against a second unbind, because target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvOrgName = null;
    target.mTvTime = null;
    target.mTvExpandContent = null;
    target.mCircleView = null;
    target.mRlVideo = null;
    target.mIvVideo = null;
    target.mTvDesc = null;
    target.mTvLocation = null;
  }
}
