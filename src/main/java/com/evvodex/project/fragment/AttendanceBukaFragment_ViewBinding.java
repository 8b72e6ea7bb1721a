/*
 * Butter Knife binding for AttendanceBukaFragment: looks up the date item and reason field under
 * the given root, stores them in the fragment, and clears them on unbind.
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

public class AttendanceBukaFragment_ViewBinding implements Unbinder {
  private AttendanceBukaFragment target;

  @UiThread
  public AttendanceBukaFragment_ViewBinding(AttendanceBukaFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is absent or of another class.
    target.mSivDate = Utils.findRequiredViewAsType(source, R.id.siv_date, "field 'mSivDate'", SettingItemView.class);
    target.mEditReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'mEditReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceBukaFragment target = this.target;
    // Only one unbind per binding; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivDate = null;
    target.mEditReason = null;
  }
}
