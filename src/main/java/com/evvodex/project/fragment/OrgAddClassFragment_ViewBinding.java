/*
 * Connects the four form fields of OrgAddClassFragment to their views under a root view, and
 * clears them in unbind. Each id must exist with the stated type, or the lookup fails with an
 * exception naming the field.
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

public class OrgAddClassFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw IllegalStateException.
   */
  private OrgAddClassFragment target;

  @UiThread
  public OrgAddClassFragment_ViewBinding(OrgAddClassFragment target, View source) {
    this.target = target;

    target.mEditClassName = Utils.findRequiredViewAsType(source, R.id.edit_class_name, "field 'mEditClassName'", EditText.class);
    target.mSivGz = Utils.findRequiredViewAsType(source, R.id.siv_gz, "field 'mSivGz'", SettingItemView.class);
    target.mSivCheckinType = Utils.findRequiredViewAsType(source, R.id.siv_checkin_type, "field 'mSivCheckinType'", SettingItemView.class);
    target.mSivAuType = Utils.findRequiredViewAsType(source, R.id.siv_au_type, "field 'mSivAuType'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding the old views.
    target.mEditClassName = null;
    target.mSivGz = null;
    target.mSivCheckinType = null;
    target.mSivAuType = null;
  }
}
