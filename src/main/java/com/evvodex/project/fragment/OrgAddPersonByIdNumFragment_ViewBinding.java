/*
 * Binds the ID number field and the confirm button of OrgAddPersonByIdNumFragment by resource id,
 * and sets both fields to null on unbind. findRequiredViewAsType throws, naming the field, when a
 * view is missing or has another type.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgAddPersonByIdNumFragment_ViewBinding implements Unbinder {
  private OrgAddPersonByIdNumFragment target;

  @UiThread
  public OrgAddPersonByIdNumFragment_ViewBinding(OrgAddPersonByIdNumFragment target,
      View source) {
    this.target = target;

    target.mEditIdNum = Utils.findRequiredViewAsType(source, R.id.edit_id_num, "field 'mEditIdNum'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddPersonByIdNumFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditIdNum = null;
    target.mBtnConfirm = null;
  }
}
