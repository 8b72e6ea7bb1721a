/*
 * Binds the recruitment-post form's two setting items, two text fields and count widget to the
 * fragment's fields, and clears them again. Each lookup throws if the view is missing or has the
 * wrong class. unbind releases the target reference before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;

public class RecruitInfoIssueFragment_ViewBinding implements Unbinder {
  private RecruitInfoIssueFragment target;

  @UiThread
  public RecruitInfoIssueFragment_ViewBinding(RecruitInfoIssueFragment target, View source) {
    this.target = target;

    // Lookups assign straight into the fragment's package-visible fields, which is why those
    // fields are not private.
    target.mSivSelectWorkType = Utils.findRequiredViewAsType(source, R.id.siv_select_work_type, "field 'mSivSelectWorkType'", SettingItemView.class);
    target.mSivSelectClass = Utils.findRequiredViewAsType(source, R.id.siv_select_class, "field 'mSivSelectClass'", SettingItemView.class);
    target.mEtProjectLocation = Utils.findRequiredViewAsType(source, R.id.et_project_location, "field 'mEtProjectLocation'", EditText.class);
    target.mScoreModifyView = Utils.findRequiredViewAsType(source, R.id.score_modify_view, "field 'mScoreModifyView'", ScoreModifyView.class);
    target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'mEtDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitInfoIssueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail at the null check above.
    this.target = null;

    target.mSivSelectWorkType = null;
    target.mSivSelectClass = null;
    target.mEtProjectLocation = null;
    target.mScoreModifyView = null;
    target.mEtDetail = null;
  }
}
