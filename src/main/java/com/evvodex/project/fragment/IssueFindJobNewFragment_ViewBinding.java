/*
 * Attaches the views of IssueFindJobNewFragment's layout to its fields by ID and releases them
 * again in unbind. The bindings form three sets: mLlFind with the unsuffixed rows, mLlRecruit with
 * the rows whose fields end in Recruit, and three views bound last, namely the flow layout,
 * mTvFuliTitle and tv_ok. The fields are assigned directly from this class, so
 * IssueFindJobNewFragment must keep them non-private within this package.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.SettingItemView;

public class IssueFindJobNewFragment_ViewBinding implements Unbinder {
  private IssueFindJobNewFragment target;

  /**
   * Every lookup is required: a missing ID, or a view of another type, makes binding fail at once
   * with a message that names the field.
   */
  @UiThread
  public IssueFindJobNewFragment_ViewBinding(IssueFindJobNewFragment target, View source) {
    this.target = target;

    // The layout for this fragment must define every one of these IDs, including those of
    // whichever set is not in use at the moment.
    target.mLlFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'mLlFind'", LinearLayout.class);
    target.mSvSelectWorkType = Utils.findRequiredViewAsType(source, R.id.sv_select_work_type, "field 'mSvSelectWorkType'", SettingItemView.class);
    target.mSvTimeToWork = Utils.findRequiredViewAsType(source, R.id.siv_time_to_work, "field 'mSvTimeToWork'", SettingItemView.class);
    target.mSvCity = Utils.findRequiredViewAsType(source, R.id.siv_city, "field 'mSvCity'", SettingItemView.class);
    target.mSvTeamSize = Utils.findRequiredViewAsType(source, R.id.siv_team_size, "field 'mSvTeamSize'", SettingItemView.class);
    target.mSvSalaryMethod = Utils.findRequiredViewAsType(source, R.id.siv_salary_method, "field 'mSvSalaryMethod'", SettingItemView.class);
    target.mSvExpectedSalary = Utils.findRequiredViewAsType(source, R.id.siv_expected_salary, "field 'mSvExpectedSalary'", SettingItemView.class);
    target.mSvPersonalIntroduction = Utils.findRequiredViewAsType(source, R.id.siv_personal_introduction, "field 'mSvPersonalIntroduction'", SettingItemView.class);
    // IDs here end in _recruit and fields end in Recruit, which keeps them apart from the
    // similarly named rows above, for example sv_select_work_type and sv_select_work_type_recruit.
    target.mLlRecruit = Utils.findRequiredViewAsType(source, R.id.ll_recruit, "field 'mLlRecruit'", LinearLayout.class);
    target.mSvSelectWorkTypeRecruit = Utils.findRequiredViewAsType(source, R.id.sv_select_work_type_recruit, "field 'mSvSelectWorkTypeRecruit'", SettingItemView.class);
    target.mSvCityRecruit = Utils.findRequiredViewAsType(source, R.id.siv_city_recruit, "field 'mSvCityRecruit'", SettingItemView.class);
    target.mSvProjectNameRecruit = Utils.findRequiredViewAsType(source, R.id.siv_project_name_recruit, "field 'mSvProjectNameRecruit'", SettingItemView.class);
    target.mSvAddressDetailRecruit = Utils.findRequiredViewAsType(source, R.id.siv_address_detail_recruit, "field 'mSvAddressDetailRecruit'", SettingItemView.class);
    target.mSvProjectSizeRecruit = Utils.findRequiredViewAsType(source, R.id.siv_project_size_recruit, "field 'mSvProjectSizeRecruit'", SettingItemView.class);
    target.mSvSalaryMethodRecruit = Utils.findRequiredViewAsType(source, R.id.siv_salary_method_recruit, "field 'mSvSalaryMethodRecruit'", SettingItemView.class);
    target.mSvExpectedSalaryRecruit = Utils.findRequiredViewAsType(source, R.id.siv_expected_salary_recruit, "field 'mSvExpectedSalaryRecruit'", SettingItemView.class);
    target.mSvExpRecruit = Utils.findRequiredViewAsType(source, R.id.siv_exp_recruit, "field 'mSvExpRecruit'", SettingItemView.class);
    target.mSvStartDateRecruit = Utils.findRequiredViewAsType(source, R.id.siv_start_date_recruit, "field 'mSvStartDateRecruit'", SettingItemView.class);
    target.mSvRecruitmentNumRecruit = Utils.findRequiredViewAsType(source, R.id.siv_recruitment_num_recruit, "field 'mSvRecruitmentNumRecruit'", SettingItemView.class);
    target.mSvRecruitmentDetailRecruit = Utils.findRequiredViewAsType(source, R.id.siv_recruitment_detail_recruit, "field 'mSvRecruitmentDetailRecruit'", SettingItemView.class);
    // The field is named mFlexboxLayout, but the view is looked up as FlowLayoutView, so the
    // field's declared type must accept a FlowLayoutView.
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.fbl_view, "field 'mFlexboxLayout'", FlowLayoutView.class);
    target.mTvFuliTitle = Utils.findRequiredViewAsType(source, R.id.tv_fuli_title, "field 'mTvFuliTitle'", TextView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than run twice.
    IssueFindJobNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding needs a matching line in
    // both places.
    target.mLlFind = null;
    target.mSvSelectWorkType = null;
    target.mSvTimeToWork = null;
    target.mSvCity = null;
    target.mSvTeamSize = null;
    target.mSvSalaryMethod = null;
    target.mSvExpectedSalary = null;
    target.mSvPersonalIntroduction = null;
    target.mLlRecruit = null;
    target.mSvSelectWorkTypeRecruit = null;
    target.mSvCityRecruit = null;
    target.mSvProjectNameRecruit = null;
    target.mSvAddressDetailRecruit = null;
    target.mSvProjectSizeRecruit = null;
    target.mSvSalaryMethodRecruit = null;
    target.mSvExpectedSalaryRecruit = null;
    target.mSvExpRecruit = null;
    target.mSvStartDateRecruit = null;
    target.mSvRecruitmentNumRecruit = null;
    target.mSvRecruitmentDetailRecruit = null;
    target.mFlexboxLayout = null;
    target.mTvFuliTitle = null;
    target.mTvOk = null;
  }
}
