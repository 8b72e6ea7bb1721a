/*
 * Attaches the views of IssueFindJobFragment's layout to its fields by ID and releases them again
 * in unbind. The fields are assigned directly from this class, so they must stay non-private and
 * in this package.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class IssueFindJobFragment_ViewBinding implements Unbinder {
  private IssueFindJobFragment target;

  /**
   * Each lookup fails at bind time, not at first use, when a view ID is missing from the layout or
   * has a different type; mLine is looked up untyped because its field is a plain View.
   */
  @UiThread
  public IssueFindJobFragment_ViewBinding(IssueFindJobFragment target, View source) {
    this.target = target;

    target.mSvSelectWorkType = Utils.findRequiredViewAsType(source, R.id.sv_select_work_type, "field 'mSvSelectWorkType'", SettingItemView.class);
    target.mSvTimeToWork = Utils.findRequiredViewAsType(source, R.id.siv_time_to_work, "field 'mSvTimeToWork'", SettingItemView.class);
    target.mSvCity = Utils.findRequiredViewAsType(source, R.id.siv_city, "field 'mSvCity'", SettingItemView.class);
    target.mSvTeamSize = Utils.findRequiredViewAsType(source, R.id.siv_team_size, "field 'mSvTeamSize'", SettingItemView.class);
    target.mTvRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recruitment_info, "field 'mTvRecruitmentInfo'", TextView.class);
    target.mEtRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.et_recruitment_info, "field 'mEtRecruitmentInfo'", AppCompatEditText.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mLlWorkAge = Utils.findRequiredViewAsType(source, R.id.ll_work_age, "field 'mLlWorkAge'", LinearLayout.class);
    target.mEtWorkAge = Utils.findRequiredViewAsType(source, R.id.et_work_age, "field 'mEtWorkAge'", AppCompatEditText.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_line_work, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    IssueFindJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding on to a destroyed view tree.
    target.mSvSelectWorkType = null;
    target.mSvTimeToWork = null;
    target.mSvCity = null;
    target.mSvTeamSize = null;
    target.mTvRecruitmentInfo = null;
    target.mEtRecruitmentInfo = null;
    target.mTvOk = null;
    target.mLlWorkAge = null;
    target.mEtWorkAge = null;
    target.mLine = null;
  }
}
