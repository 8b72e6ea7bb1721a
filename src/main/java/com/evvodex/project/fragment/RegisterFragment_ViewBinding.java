/*
 * Binds RegisterFragment's four annotated view fields to their views by id when constructed, and
 * nulls them in unbind. findRequiredViewAsType looks each view up in the given root and checks its
 * type against the expected class, naming the field in its error message. The fragment must not
 * touch these fields after unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ClearableEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'userIconView'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editText'", ClearableEditText.class);
    target.delIconView = Utils.findRequiredViewAsType(source, R.id.iv_account_del, "field 'delIconView'", ImageView.class);
    target.tvNextView = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'tvNextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment ctarget = target;
    if (ctarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    target = null;

    ctarget.userIconView = null;
    ctarget.editText = null;
    ctarget.delIconView = null;
    ctarget.tvNextView = null;
  }
}
