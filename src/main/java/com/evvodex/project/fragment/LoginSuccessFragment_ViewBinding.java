/*
 * Binds the two choice text views of LoginSuccessFragment by id and releases them on unbind. Both
 * lookups are required, so the layout must hold both ids. unbind nulls the fields and throws if
 * called again after the target was cleared.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class LoginSuccessFragment_ViewBinding implements Unbinder {
  private LoginSuccessFragment target;

  @UiThread
  public LoginSuccessFragment_ViewBinding(LoginSuccessFragment target, View source) {
    this.target = target;

    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mTvNoAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_no_authentication, "field 'mTvNoAuthentication'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAuthentication = null;
    target.mTvNoAuthentication = null;
  }
}
