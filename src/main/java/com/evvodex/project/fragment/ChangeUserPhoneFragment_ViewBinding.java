/*
 * Binds the views of a phone-number change screen onto a ChangeUserPhoneFragment. Clicks on the
 * image-code picture, the SMS-code button and the commit button are routed to its
 * requestImageCode, requestSmsCode and commit methods. The constructor does every lookup and
 * listener hookup at once, and unbind reverses it. unbind may run exactly once, after which the
 * fragment's bound fields are null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CodeButton;

public class ChangeUserPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; a null value afterwards marks the binding as
   * already released.
   */
  private ChangeUserPhoneFragment target;

  /**
   * The clickable views are kept here because the commit button has no field on the fragment, and
   * unbind needs all three to detach their listeners.
   */
  private View ivImageCodeView;

  private View btnGetSmsCodeView;

  private View btnCommitView;

  @UiThread public ChangeUserPhoneFragment_ViewBinding(final ChangeUserPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'mTvCurrentPhone'", TextView.class);
    target.mEditNewPhone = Utils.findRequiredViewAsType(source, R.id.edit_new_phone, "field 'mEditNewPhone'", EditText.class);
    target.mEditImageCode = Utils.findRequiredViewAsType(source, R.id.edit_image_code, "field 'mEditImageCode'", EditText.class);
    target.mEditSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'mEditSmsCode'", EditText.class);
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a missing view surfaces here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'mIvImageCode' and method 'requestImageCode'");
    target.mIvImageCode = Utils.castView(view, R.id.iv_image_code, "field 'mIvImageCode'", ImageView.class);
    ivImageCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not fire requestImageCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestImageCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'mBtnGetSmsCode' and method 'requestSmsCode'");
    target.mBtnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'mBtnGetSmsCode'", CodeButton.class);
    btnGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    ChangeUserPhoneFragment target = this.target;
    // A second unbind is rejected instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentPhone = null;
    target.mEditNewPhone = null;
    target.mEditImageCode = null;
    target.mEditSmsCode = null;
    target.mIvImageCode = null;
    target.mBtnGetSmsCode = null;

    // Detaching the listeners stops the anonymous listeners, which hold the fragment, from keeping
    // it reachable through these views.
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
    btnGetSmsCodeView.setOnClickListener(null);
    btnGetSmsCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
