/*
 * Binds the detail fragment's views to its fields: the constructor looks up each id inside the
 * given source view and assigns the result to a field of the target, and unbind sets each of those
 * fields back to null. Construction must happen after the source layout is inflated, and unbind
 * may run only once per instance because it throws once the target is cleared. Butter Knife's
 * Utils.findRequiredViewAsType throws IllegalStateException when a required id is absent or the
 * view is not of the given class. A layout change that drops or retypes one of these ids therefore
 * fails at bind time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CommentListView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.PraiseTextView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;

/**
 * Implementing Unbinder lets whoever ran the bind step release all these views with one unbind
 * call.
 */
public class FriendCircleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private FriendCircleDetailFragment target;

  @UiThread
  public FriendCircleDetailFragment_ViewBinding(FriendCircleDetailFragment target, View source) {
    this.target = target;

    // The third argument only describes the field in the exception message; the id and the class
    // are what the lookup checks. Ids are searched only within source, so ids also used by other
    // layouts, such as et_input, do not clash.
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // expandTv is checked against TextView, so any TextView subclass under tv_content satisfies
    // it.
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'expandTv'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_view, "field 'praiseTv'", PraiseTextView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentListView'", CommentListView.class);
    target.mLlWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'mLlWork'", LinearLayout.class);
    target.mTvWorkClass = Utils.findRequiredViewAsType(source, R.id.tv_work_class, "field 'mTvWorkClass'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
    target.mTvFindWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_find_work_time, "field 'mTvFindWorkTime'", TextView.class);
    target.mTvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'mTvWorkAddress'", TextView.class);
    target.mLlSkillCredit = Utils.findRequiredViewAsType(source, R.id.ll_skill_credit, "field 'mLlSkillCredit'", LinearLayout.class);
    target.mTvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'mTvSkill'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.rl_url = Utils.findRequiredViewAsType(source, R.id.rl_url, "field 'rl_url'", RelativeLayout.class);
    target.ivUrlIcon = Utils.findRequiredViewAsType(source, R.id.iv_url_icon, "field 'ivUrlIcon'", ImageView.class);
    target.tvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
    target.tvUrlContent = Utils.findRequiredViewAsType(source, R.id.tv_url_content, "field 'tvUrlContent'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
    target.mLlFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'mLlFace'", LinearLayout.class);
    target.imSmileyViewPager = Utils.findRequiredViewAsType(source, R.id.smiley_panel_pager, "field 'imSmileyViewPager'", ImSmileyViewPager.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleDetailFragment target = this.target;
    // The first unbind sets this.target to null at its end, so this guard stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field set in the constructor leaves the fragment with no reference to the
    // released view tree; a field added to the constructor needs a matching line here.
    target.mRlParent = null;
    target.userIconView = null;
    target.tvName = null;
    target.expandTv = null;
    target.friendCircleView = null;
    target.tvTime = null;
    target.tvComment = null;
    target.tvPraise = null;
    target.praiseTv = null;
    target.commentListView = null;
    target.mLlWork = null;
    target.mTvWorkClass = null;
    target.mTvWorkType = null;
    target.mTvFindWorkTime = null;
    target.mTvWorkAddress = null;
    target.mLlSkillCredit = null;
    target.mTvSkill = null;
    target.mTvCredit = null;
    target.rl_url = null;
    target.ivUrlIcon = null;
    target.tvUrlTitle = null;
    target.tvUrlContent = null;
    target.mLlBottom = null;
    target.mEtInput = null;
    target.mIvFace = null;
    target.mLlFace = null;
    target.imSmileyViewPager = null;
    target.mTvSend = null;
    target.flVideo = null;
    target.ivVideo = null;
    target.llContent = null;

    // Cleared last, so later calls reach the guard above.
    this.target = null;
  }
}
