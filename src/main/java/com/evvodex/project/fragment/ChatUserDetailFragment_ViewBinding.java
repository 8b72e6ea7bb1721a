/*
 * Looks up every view that ChatUserDetailFragment uses in the layout by resource id, assigns each
 * one to the matching fragment field, and clears those fields again in unbind. All lookups happen
 * together in the constructor. A layout that lacks one of these ids, or has a view of a different
 * class under it, therefore fails at bind time rather than on first use. The target reference
 * works as a one-shot flag, so each binding can be unbound only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.UserPhotosView;

public class ChatUserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind sets it to null. A null value means the
   * bindings were already cleared, and unbind checks it for that reason.
   */
  private ChatUserDetailFragment target;

  /**
   * Must run on the UI thread. The source argument is the root of the inflated layout, and each
   * lookup searches under it by id and casts the result to the class given as the last argument.
   */
  @UiThread
  public ChatUserDetailFragment_ViewBinding(ChatUserDetailFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that Butter Knife reports when the id is
    // missing or the view has the wrong class.
    target.mIvBlackBg = Utils.findRequiredViewAsType(source, R.id.iv_black_bg, "field 'mIvBlackBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'mTvJobType'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvNativePlace = Utils.findRequiredViewAsType(source, R.id.tv_native_place, "field 'mTvNativePlace'", TextView.class);
    target.mLlApplyMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_msg_container, "field 'mLlApplyMsgContainer'", LinearLayout.class);
    target.mTvApplyMsg = Utils.findRequiredViewAsType(source, R.id.tv_apply_msg, "field 'mTvApplyMsg'", TextView.class);
    target.mRlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'mRlPhoto'", RelativeLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'mRlCall'", RelativeLayout.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mSwitchMessage = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'mSwitchMessage'", SwitchItemView.class);
    target.mSwitchShare = Utils.findRequiredViewAsType(source, R.id.switch_share, "field 'mSwitchShare'", SwitchItemView.class);
    target.mSwitchShareOther = Utils.findRequiredViewAsType(source, R.id.switch_share_other, "field 'mSwitchShareOther'", SwitchItemView.class);
    target.mBtnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'mBtnAddFriend'", TextView.class);
    target.mBtnSendMsg = Utils.findRequiredViewAsType(source, R.id.btn_send_msg, "field 'mBtnSendMsg'", TextView.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", TextView.class);
    target.mBtnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'mBtnReject'", TextView.class);
    target.mBtnDirectChat = Utils.findRequiredViewAsType(source, R.id.btn_direct_chat, "field 'mBtnDirectChat'", TextView.class);
    // Unlike the other fields, this one has no m prefix. The quoted name has to match it exactly
    // so the error message points at the right field.
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", UserPhotosView.class);
    target.mRlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_id_card, "field 'mRlIdCard'", RelativeLayout.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", CustomRatingBarView.class);
    target.mRlSafeEvent = Utils.findRequiredViewAsType(source, R.id.rl_safe_event, "field 'mRlSafeEvent'", RelativeLayout.class);
    target.mRlMisconduct = Utils.findRequiredViewAsType(source, R.id.rl_misconduct, "field 'mRlMisconduct'", RelativeLayout.class);
    target.mTvSafeEventNum = Utils.findRequiredViewAsType(source, R.id.tv_safe_event_num, "field 'mTvSafeEventNum'", TextView.class);
    target.mTvMisconductNum = Utils.findRequiredViewAsType(source, R.id.tv_misconduct_num, "field 'mTvMisconductNum'", TextView.class);
    target.mLlEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'mLlEvent'", LinearLayout.class);
    target.mRlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'mRlScore'", RelativeLayout.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mLlJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'mLlJob'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the lines below can still
    // clear the fragment's fields.
    ChatUserDetailFragment target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds the view tree, so the views can be
    // freed while the fragment object lives on. Any later use of these fields in the fragment will
    // hit a NullPointerException.
    target.mIvBlackBg = null;
    target.mIvHead = null;
    target.mTvJobType = null;
    target.mTvJob = null;
    target.mTvNativePlace = null;
    target.mLlApplyMsgContainer = null;
    target.mTvApplyMsg = null;
    target.mRlPhoto = null;
    target.mTvPhone = null;
    target.mTvState = null;
    target.mRlCall = null;
    target.mTvDescription = null;
    target.mSwitchMessage = null;
    target.mSwitchShare = null;
    target.mSwitchShareOther = null;
    target.mBtnAddFriend = null;
    target.mBtnSendMsg = null;
    target.mBtnAgree = null;
    target.mBtnReject = null;
    target.mBtnDirectChat = null;
    target.photo_view = null;
    target.mRlIdCard = null;
    target.mTvIdCard = null;
    target.mRbScore = null;
    target.mRlSafeEvent = null;
    target.mRlMisconduct = null;
    target.mTvSafeEventNum = null;
    target.mTvMisconductNum = null;
    target.mLlEvent = null;
    target.mRlScore = null;
    target.mTvNickName = null;
    target.mLlJob = null;
  }
}
