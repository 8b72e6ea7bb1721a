/*
 * Copies each of the eighteen bound views of ChatDetailFramgent into its package-visible field and
 * clears them again. The constructor looks up every id in source with
 * Utils.findRequiredViewAsType, which fails when a required view is missing or has another type,
 * and stores the cast view straight into the fragment. unbind nulls the same fields and drops the
 * fragment reference, so only the first call succeeds.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

public class ChatDetailFramgent_ViewBinding implements Unbinder {
  private ChatDetailFramgent target;

  @UiThread
  public ChatDetailFramgent_ViewBinding(ChatDetailFramgent target, View source) {
    this.target = target;

    target.mBtnMoreMember = Utils.findRequiredViewAsType(source, R.id.btn_more_member, "field 'mBtnMoreMember'", TextView.class);
    target.mCivUser = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'mCivUser'", UserIconView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'mTvPositionName'", TextView.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
    target.mRlOneUser = Utils.findRequiredViewAsType(source, R.id.rl_one_user, "field 'mRlOneUser'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTribeName = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name, "field 'mTvTribeName'", TextView.class);
    target.mRlTribeName = Utils.findRequiredViewAsType(source, R.id.rl_tribe_name, "field 'mRlTribeName'", RelativeLayout.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mRlGroupQRCode = Utils.findRequiredViewAsType(source, R.id.rl_group_qrcdoe, "field 'mRlGroupQRCode'", RelativeLayout.class);
    target.mRlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'mRlNotice'", RelativeLayout.class);
    target.mSwitchShock = Utils.findRequiredViewAsType(source, R.id.switch_shock, "field 'mSwitchShock'", SwitchItemView.class);
    target.mBtnExitGroup = Utils.findRequiredViewAsType(source, R.id.btn_exit_group, "field 'mBtnExitGroup'", TextView.class);
    target.mBtnJoinGroup = Utils.findRequiredViewAsType(source, R.id.btn_join_group, "field 'mBtnJoinGroup'", TextView.class);
    target.mTvGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_group_info, "field 'mTvGroupInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailFramgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMoreMember = null;
    target.mCivUser = null;
    target.mTvUsername = null;
    target.mIvState = null;
    target.mTvClassName = null;
    target.mTvPositionName = null;
    target.mLlTopContainer = null;
    target.mRlOneUser = null;
    target.mRecyclerView = null;
    target.mTvTribeName = null;
    target.mRlTribeName = null;
    target.mTvNotice = null;
    target.mRlGroupQRCode = null;
    target.mRlNotice = null;
    target.mSwitchShock = null;
    target.mBtnExitGroup = null;
    target.mBtnJoinGroup = null;
    target.mTvGroupInfo = null;
  }
}
