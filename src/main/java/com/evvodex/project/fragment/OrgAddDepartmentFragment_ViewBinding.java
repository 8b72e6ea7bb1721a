/*
 * Binds the three views of OrgAddDepartmentFragment by resource id into its fields, and clears
 * them again on unbind. Each lookup through findRequiredViewAsType throws an exception naming the
 * field if the id is missing from the layout or the view has another type.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class OrgAddDepartmentFragment_ViewBinding implements Unbinder {
  private OrgAddDepartmentFragment target;

  @UiThread
  public OrgAddDepartmentFragment_ViewBinding(OrgAddDepartmentFragment target, View source) {
    this.target = target;

    target.mEditDepartment = Utils.findRequiredViewAsType(source, R.id.edit_department, "field 'mEditDepartment'", EditText.class);
    target.mSivCheckinType = Utils.findRequiredViewAsType(source, R.id.siv_checkin_type, "field 'mSivCheckinType'", SettingItemView.class);
    target.mSivAuType = Utils.findRequiredViewAsType(source, R.id.siv_au_type, "field 'mSivAuType'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddDepartmentFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditDepartment = null;
    target.mSivCheckinType = null;
    target.mSivAuType = null;
  }
}
