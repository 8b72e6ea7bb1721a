/*
 * Connects LoginActivityCopy's eight view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CodeButton;

public class LoginActivityCopy_ViewBinding implements Unbinder {
  private LoginActivityCopy target;

  @UiThread
  public LoginActivityCopy_ViewBinding(LoginActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityCopy_ViewBinding(LoginActivityCopy target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or the view is not of the stated type,
    // naming the field in the message, so a layout lacking one of these ids fails at bind time.
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mEditImageCode = Utils.findRequiredViewAsType(source, R.id.edit_image_code, "field 'mEditImageCode'", EditText.class);
    target.mIvImageCode = Utils.findRequiredViewAsType(source, R.id.iv_image_code, "field 'mIvImageCode'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mCodeButton'", CodeButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parentView'", LinearLayout.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityCopy target = this.target;
    // A second unbind throws instead of passing silently; the target reference is dropped before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
    target.mEditCode = null;
    target.mEditImageCode = null;
    target.mIvImageCode = null;
    target.mBtnConfirm = null;
    target.mCodeButton = null;
    target.parentView = null;
    target.tvIdCard = null;
  }
}
