/*
 * Connects MyGradeFragment's eight @BindView fields to views in the inflated layout and clears
 * them again. The constructor looks up each id, casts it to the field's type and assigns it.
 * unbind sets every field back to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ExpandViewPager;
import com.evvodex.project.view.TriangleView;

public class MyGradeFragment_ViewBinding implements Unbinder {
  private MyGradeFragment target;

  @UiThread
  public MyGradeFragment_ViewBinding(MyGradeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.mTriangleView = Utils.findRequiredViewAsType(source, R.id.triangle_skill, "field 'mTriangleView'", TriangleView.class);
    target.mPbSkillScore = Utils.findRequiredViewAsType(source, R.id.pb_skill_score, "field 'mPbSkillScore'", ProgressBar.class);
    target.mPbCreditScore = Utils.findRequiredViewAsType(source, R.id.pb_credit_score, "field 'mPbCreditScore'", ProgressBar.class);
    target.mRlSkill = Utils.findRequiredViewAsType(source, R.id.rl_skill, "field 'mRlSkill'", LinearLayout.class);
    target.mRlCredit = Utils.findRequiredViewAsType(source, R.id.rl_credit, "field 'mRlCredit'", LinearLayout.class);
    target.mExpandViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mExpandViewPager'", ExpandViewPager.class);
    target.mTvSkillScore = Utils.findRequiredViewAsType(source, R.id.tv_skill_score_bottom, "field 'mTvSkillScore'", TextView.class);
    target.mTvCreditScore = Utils.findRequiredViewAsType(source, R.id.tv_credit_score_bottom, "field 'mTvCreditScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGradeFragment target = this.target;
    // target serves as the bound flag. It is cleared before the fields so that any later call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTriangleView = null;
    target.mPbSkillScore = null;
    target.mPbCreditScore = null;
    target.mRlSkill = null;
    target.mRlCredit = null;
    target.mExpandViewPager = null;
    target.mTvSkillScore = null;
    target.mTvCreditScore = null;
  }
}
