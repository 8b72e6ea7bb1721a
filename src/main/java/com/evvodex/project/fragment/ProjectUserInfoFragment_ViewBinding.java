/*
 * Wires each @BindView field of ProjectUserInfoFragment to its view in the inflated layout, and
 * clears the wiring again. ButterKnife.bind in the fragment's onViewCreated creates this class,
 * and its constructor looks up every id with findRequiredViewAsType. That lookup throws if a view
 * is missing or has the wrong type. unbind sets every field back to null and may be called only
 * once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ExpandViewPager;
import com.evvodex.project.view.TriangleView;
import com.evvodex.project.view.UserIconView;

public class ProjectUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private ProjectUserInfoFragment target;

  @UiThread
  public ProjectUserInfoFragment_ViewBinding(ProjectUserInfoFragment target, View source) {
    this.target = target;

    // Each quoted string names the field in the exception thrown when the lookup fails.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvjobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'mTvjobType'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    // The ids do not always match the field names: triangle_skill fills mTriangleView and
    // iv_black_bg fills mIvSuperBlack.
    target.mTriangleView = Utils.findRequiredViewAsType(source, R.id.triangle_skill, "field 'mTriangleView'", TriangleView.class);
    target.mPbSkillScore = Utils.findRequiredViewAsType(source, R.id.pb_skill_score, "field 'mPbSkillScore'", ProgressBar.class);
    target.mPbCreditScore = Utils.findRequiredViewAsType(source, R.id.pb_credit_score, "field 'mPbCreditScore'", ProgressBar.class);
    target.mRlSkill = Utils.findRequiredViewAsType(source, R.id.rl_skill, "field 'mRlSkill'", RelativeLayout.class);
    target.mRlCredit = Utils.findRequiredViewAsType(source, R.id.rl_credit, "field 'mRlCredit'", RelativeLayout.class);
    target.mExpandViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mExpandViewPager'", ExpandViewPager.class);
    target.mTvSkillScore = Utils.findRequiredViewAsType(source, R.id.tv_skill_score, "field 'mTvSkillScore'", TextView.class);
    target.mTvCreditScore = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'mTvCreditScore'", TextView.class);
    target.mIvHeadSuperBlack = Utils.findRequiredViewAsType(source, R.id.iv_head_super_black, "field 'mIvHeadSuperBlack'", ImageView.class);
    target.mUserContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'mUserContainer'", RelativeLayout.class);
    target.mIvSuperBlack = Utils.findRequiredViewAsType(source, R.id.iv_black_bg, "field 'mIvSuperBlack'", ImageView.class);
    target.mIvSuperBlackBg = Utils.findRequiredViewAsType(source, R.id.iv_head_super_black_bg, "field 'mIvSuperBlackBg'", ImageView.class);
    target.mRlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'mRlCall'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectUserInfoFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a later call takes the exception path.
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is
    // released.
    target.mIvHead = null;
    target.mTvUsername = null;
    target.mIvState = null;
    target.mTvPhone = null;
    target.mTvjobType = null;
    target.mTvJob = null;
    target.mTvIdCard = null;
    target.mIvCall = null;
    target.mTriangleView = null;
    target.mPbSkillScore = null;
    target.mPbCreditScore = null;
    target.mRlSkill = null;
    target.mRlCredit = null;
    target.mExpandViewPager = null;
    target.mTvSkillScore = null;
    target.mTvCreditScore = null;
    target.mIvHeadSuperBlack = null;
    target.mUserContainer = null;
    target.mIvSuperBlack = null;
    target.mIvSuperBlackBg = null;
    target.mRlCall = null;
  }
}
