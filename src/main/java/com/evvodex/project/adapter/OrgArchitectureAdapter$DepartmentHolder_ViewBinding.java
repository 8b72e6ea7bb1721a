/*
 * Fills the three view fields of a DepartmentHolder from its row view and clears them again on
 * unbind. All lookups happen in the constructor. Once unbind has cleared the target, another
 * unbind call throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class OrgArchitectureAdapter$DepartmentHolder_ViewBinding implements Unbinder {
  private OrgArchitectureAdapter.DepartmentHolder target;

  @UiThread
  public OrgArchitectureAdapter$DepartmentHolder_ViewBinding(
      OrgArchitectureAdapter.DepartmentHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class stops the binding
    // instead of leaving the field null.
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgArchitectureAdapter.DepartmentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail on the null check above.
    this.target = null;

    target.mTvDepartmentName = null;
    target.mTvPersonNum = null;
    target.mIvUser = null;
  }
}
