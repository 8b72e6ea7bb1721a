/*
 * Fills the SettingItemView row fields of a ProjectCreateFragment from a view tree, then clears
 * them again. The constructor looks each row up by id and type, and unbind resets the same fields
 * to null. A row field added to the fragment therefore needs a line in both places. Each binding
 * can be unbound once: the stored target is dropped first, so a second call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

/**
 * Binds the seven form rows of ProjectCreateFragment and nulls them in unbind.
 */
public class ProjectCreateFragment_ViewBinding implements Unbinder {
  private ProjectCreateFragment target;

  @UiThread
  public ProjectCreateFragment_ViewBinding(ProjectCreateFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type fails here with the
    // quoted field name in the message.
    target.mSivProjectName = Utils.findRequiredViewAsType(source, R.id.siv_project_name, "field 'mSivProjectName'", SettingItemView.class);
    target.mSivStartDate = Utils.findRequiredViewAsType(source, R.id.siv_start_date, "field 'mSivStartDate'", SettingItemView.class);
    target.mSivEndDate = Utils.findRequiredViewAsType(source, R.id.siv_end_date, "field 'mSivEndDate'", SettingItemView.class);
    target.mSivProjectArea = Utils.findRequiredViewAsType(source, R.id.siv_project_area, "field 'mSivProjectArea'", SettingItemView.class);
    target.mSivProjectAddress = Utils.findRequiredViewAsType(source, R.id.siv_project_address, "field 'mSivProjectAddress'", SettingItemView.class);
    target.mSivProjectStatus = Utils.findRequiredViewAsType(source, R.id.siv_project_status, "field 'mSivProjectStatus'", SettingItemView.class);
    target.mSivProjectIntroduce = Utils.findRequiredViewAsType(source, R.id.siv_project_introduce, "field 'mSivProjectIntroduce'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCreateFragment target = this.target;
    // A second unbind finds the target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding holds no reference to the fragment
    // after unbind.
    this.target = null;

    target.mSivProjectName = null;
    target.mSivStartDate = null;
    target.mSivEndDate = null;
    target.mSivProjectArea = null;
    target.mSivProjectAddress = null;
    target.mSivProjectStatus = null;
    target.mSivProjectIntroduce = null;
  }
}
