/*
 * Connects the views of a recruitment form layout to the fields of IssueRecruitWorkerFragment and
 * later releases them. The constructor looks each view up by id in source and stores it, cast to
 * its expected type, in the matching field of target. unbind nulls the same fields and forgets the
 * target. A second call to unbind throws, so it must run once per binding.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;

public class IssueRecruitWorkerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private IssueRecruitWorkerFragment target;

  @UiThread
  public IssueRecruitWorkerFragment_ViewBinding(IssueRecruitWorkerFragment target, View source) {
    this.target = target;

    target.mSvSelectWorkType = Utils.findRequiredViewAsType(source, R.id.sv_select_work_type, "field 'mSvSelectWorkType'", SettingItemView.class);
    target.mEtProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'mEtProjectName'", AppCompatEditText.class);
    target.mEtProjectAddress = Utils.findRequiredViewAsType(source, R.id.et_project_address, "field 'mEtProjectAddress'", AppCompatEditText.class);
    target.mEtRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.et_recruitment_info, "field 'mEtRecruitmentInfo'", AppCompatEditText.class);
    target.mSvArea = Utils.findRequiredViewAsType(source, R.id.siv_area, "field 'mSvArea'", SettingItemView.class);
    target.mSvLocation = Utils.findRequiredViewAsType(source, R.id.siv_location, "field 'mSvLocation'", SettingItemView.class);
    target.mSvExp = Utils.findRequiredViewAsType(source, R.id.siv_exp, "field 'mSvExp'", SettingItemView.class);
    target.mSvStartDate = Utils.findRequiredViewAsType(source, R.id.siv_start_date, "field 'mSvStartDate'", SettingItemView.class);
    target.mScoreRecruitmentNum = Utils.findRequiredViewAsType(source, R.id.smv_recruitment_num, "field 'mScoreRecruitmentNum'", ScoreModifyView.class);
    target.mSvParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'mSvParent'", ScrollView.class);
    target.mLlProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'mLlProject'", LinearLayout.class);
    target.mLlForman = Utils.findRequiredViewAsType(source, R.id.ll_forman, "field 'mLlForman'", LinearLayout.class);
    target.mSvTimeToWork = Utils.findRequiredViewAsType(source, R.id.siv_time_to_work, "field 'mSvTimeToWork'", SettingItemView.class);
    target.mSvCity = Utils.findRequiredViewAsType(source, R.id.siv_city, "field 'mSvCity'", SettingItemView.class);
    target.mSvTeamSize = Utils.findRequiredViewAsType(source, R.id.siv_team_size, "field 'mSvTeamSize'", SettingItemView.class);
    target.mTvRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recruitment_info, "field 'mTvRecruitmentInfo'", TextView.class);
    target.mLlWorkAge = Utils.findRequiredViewAsType(source, R.id.ll_work_age, "field 'mLlWorkAge'", LinearLayout.class);
    target.mEtWorkAge = Utils.findRequiredViewAsType(source, R.id.et_work_age, "field 'mEtWorkAge'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the view fields are nulled.
    // A second call then hits the null check and throws instead of clearing again.
    IssueRecruitWorkerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no view references
    // after unbinding. A field added to one list must be added to the other.
    target.mSvSelectWorkType = null;
    target.mEtProjectName = null;
    target.mEtProjectAddress = null;
    target.mEtRecruitmentInfo = null;
    target.mSvArea = null;
    target.mSvLocation = null;
    target.mSvExp = null;
    target.mSvStartDate = null;
    target.mScoreRecruitmentNum = null;
    target.mSvParent = null;
    target.mLlProject = null;
    target.mLlForman = null;
    target.mSvTimeToWork = null;
    target.mSvCity = null;
    target.mSvTeamSize = null;
    target.mTvRecruitmentInfo = null;
    target.mLlWorkAge = null;
    target.mEtWorkAge = null;
  }
}
