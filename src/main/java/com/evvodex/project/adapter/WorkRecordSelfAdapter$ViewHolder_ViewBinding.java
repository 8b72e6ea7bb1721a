/*
 * Connects each view field of WorkRecordSelfAdapter.ViewHolder to the view with the matching id
 * inside one inflated row, and disconnects them again. ButterKnife.bind in the holder's
 * constructor runs this constructor once per holder, and it fills all ten fields. unbind then
 * nulls them, and it can succeed only once per binding.
 */
package com.evvodex.project.adapter;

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

public class WorkRecordSelfAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private WorkRecordSelfAdapter.ViewHolder target;

  @UiThread
  public WorkRecordSelfAdapter$ViewHolder_ViewBinding(WorkRecordSelfAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row for the id. It throws an exception naming the field if the view
    // is absent or is not of the given class, so a layout missing any of these ids stops the
    // holder from being created.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'expandTv'", ExpandTextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordSelfAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing an empty holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.userIconView = null;
    target.tvName = null;
    target.expandTv = null;
    target.friendCircleView = null;
    target.tvDesc = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvOrgName = null;
    target.flVideo = null;
    target.ivVideo = null;
  }
}
