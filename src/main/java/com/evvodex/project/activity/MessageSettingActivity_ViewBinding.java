/*
 * Finds each of the seven views that MessageSettingActivity marks with @BindView, stores them in
 * its fields, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view; the two-argument one takes any root view. unbind works once, and a
 * second call throws because the target has already been dropped.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // Searches the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has the wrong
    // type, instead of leaving the field null.
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", TextView.class);
    target.mSivCache = Utils.findRequiredViewAsType(source, R.id.siv_cache, "field 'mSivCache'", SettingItemView.class);
    target.mSivNotice = Utils.findRequiredViewAsType(source, R.id.siv_notice, "field 'mSivNotice'", SettingItemView.class);
    target.mSivPrivacy = Utils.findRequiredViewAsType(source, R.id.siv_privacy, "field 'mSivPrivacy'", SettingItemView.class);
    target.mSivPw = Utils.findRequiredViewAsType(source, R.id.siv_pw, "field 'mSivPw'", SettingItemView.class);
    target.mSivFeedback = Utils.findRequiredViewAsType(source, R.id.siv_feedback, "field 'mSivFeedback'", SettingItemView.class);
    target.mSivAbout = Utils.findRequiredViewAsType(source, R.id.siv_about, "field 'mSivAbout'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the null check above catches a
    // repeated unbind.
    this.target = null;

    target.mBtnLogout = null;
    target.mSivCache = null;
    target.mSivNotice = null;
    target.mSivPrivacy = null;
    target.mSivPw = null;
    target.mSivFeedback = null;
    target.mSivAbout = null;
  }
}
