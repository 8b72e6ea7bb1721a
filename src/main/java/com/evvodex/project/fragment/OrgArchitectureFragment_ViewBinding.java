/*
 * Binds three TextView fields of an OrgArchitectureFragment to views found under a given root
 * view, then clears them on unbind. The constructor fills the fields, and unbind undoes that once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgArchitectureFragment_ViewBinding implements Unbinder {
  private OrgArchitectureFragment target;

  @UiThread
  public OrgArchitectureFragment_ViewBinding(OrgArchitectureFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
    target.mBtnAddSubDepartment = Utils.findRequiredViewAsType(source, R.id.btn_add_sub_department, "field 'mBtnAddSubDepartment'", TextView.class);
    target.mBtnAddClass = Utils.findRequiredViewAsType(source, R.id.btn_add_class, "field 'mBtnAddClass'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgArchitectureFragment target = this.target;
    // Nulling target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment holding on to the views.
    target.mBtnAddSubDepartment = null;
    target.mBtnAddClass = null;
    target.mBtnCancel = null;
  }
}
