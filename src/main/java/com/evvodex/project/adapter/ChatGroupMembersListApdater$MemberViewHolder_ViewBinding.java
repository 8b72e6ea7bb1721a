/*
 * Attaches a MemberViewHolder to a group-member row. The constructor looks up the avatar, name,
 * job-type and bottom views by id and stores them on the holder, and unbind() clears all four
 * references once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatGroupMembersListApdater$MemberViewHolder_ViewBinding implements Unbinder {
  private ChatGroupMembersListApdater.MemberViewHolder target;

  @UiThread
  public ChatGroupMembersListApdater$MemberViewHolder_ViewBinding(
      ChatGroupMembersListApdater.MemberViewHolder target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // These lookups throw when an id is absent or the view is not of the requested class, so the
    // member row layout must provide all of them.
    target.mTvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'mTvJobType'", TextView.class);
    // Only a plain View is needed here, so no type check is made.
    target.mVFoot = Utils.findRequiredView(source, R.id.v_foot, "field 'mVFoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMembersListApdater.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvJobType = null;
    target.mVFoot = null;
  }
}
