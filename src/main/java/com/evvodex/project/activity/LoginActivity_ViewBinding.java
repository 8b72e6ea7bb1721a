/*
 * Connects fourteen fields of LoginActivity to views found by id and wires the view with id
 * bt_idcard_login to call otherLogin on click. unbind reverses both, clearing the fields and
 * removing that click listener. The one-argument constructor searches the window's decor view.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CodeButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the clickable view so unbind can detach its listener; it is the only view here that gets
   * a listener.
   */
  private View viewIdcardLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mIvImageCode = Utils.findRequiredViewAsType(source, R.id.iv_image_code, "field 'mIvImageCode'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mCodeButton'", CodeButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parentView'", LinearLayout.class);
    target.mIvAccountDel = Utils.findRequiredViewAsType(source, R.id.iv_account_del, "field 'mIvAccountDel'", ImageView.class);
    target.mIvImgCodeDel = Utils.findRequiredViewAsType(source, R.id.iv_image_code_del, "field 'mIvImgCodeDel'", ImageView.class);
    target.mIvCodeDel = Utils.findRequiredViewAsType(source, R.id.iv_code_del, "field 'mIvCodeDel'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mflP = Utils.findRequiredViewAsType(source, R.id.ll_p, "field 'mflP'", LinearLayout.class);
    // This view is not stored on the activity, only used to attach the listener, so any view type
    // is accepted.
    view = Utils.findRequiredView(source, R.id.bt_idcard_login, "method 'otherLogin'");
    viewIdcardLogin = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a fast double
    // tap calls otherLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
    target.mEditCode = null;
    target.mIvImageCode = null;
    target.mBtnConfirm = null;
    target.mCodeButton = null;
    target.parentView = null;
    target.mIvAccountDel = null;
    target.mIvImgCodeDel = null;
    target.mIvCodeDel = null;
    target.mIvHead = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvBack = null;
    target.mflP = null;

    // Removing the listener drops its reference to the activity before the view field itself is
    // cleared.
    viewIdcardLogin.setOnClickListener(null);
    viewIdcardLogin = null;
  }
}
