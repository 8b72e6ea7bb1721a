/*
 * Binds the seven child views of an InviteFriendAdapter ranking row to its MyViewHolder. Each
 * field is looked up by id in the row view. Six fields are checked against their declared class,
 * including the custom UserIconView, while mViewLine is taken as a plain View with no class check.
 * unbind() nulls all seven fields and can be called only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class InviteFriendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InviteFriendAdapter.MyViewHolder target;

  @UiThread
  public InviteFriendAdapter$MyViewHolder_ViewBinding(InviteFriendAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'mTvMyRank'", TextView.class);
    target.mTvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'mTvInviteNum'", TextView.class);
    // findRequiredView still fails if the id is absent, but it accepts any View subtype here.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mIvRank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendAdapter.MyViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind() throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mTvMyRank = null;
    target.mTvInviteNum = null;
    target.mViewLine = null;
    target.mIvRank = null;
  }
}
