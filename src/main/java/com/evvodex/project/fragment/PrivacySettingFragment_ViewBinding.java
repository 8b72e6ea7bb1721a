/*
 * Wires the view fields of a PrivacySettingFragment to views found under a root View, and later
 * clears them again. The constructor looks up each field's view by id with
 * Utils.findRequiredViewAsType, which requires the view to be present and of the stated type.
 * unbind then nulls the same fields and drops the target, so each binding can be released only
 * once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchItemView;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it is set to null by unbind, and that marks the binding
   * as released.
   */
  private PrivacySettingFragment target;

  @UiThread
  public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
    this.target = target;

    // Each lookup carries the field's name in its description string, so a missing or wrongly
    // typed view is reported by field name.
    target.mSwitchNearby = Utils.findRequiredViewAsType(source, R.id.switch_nearby, "field 'mSwitchNearby'", SwitchItemView.class);
    target.mSwitchPhone = Utils.findRequiredViewAsType(source, R.id.switch_off_phone, "field 'mSwitchPhone'", SwitchItemView.class);
    target.mSwitchShow2Friend = Utils.findRequiredViewAsType(source, R.id.switch_show2friend, "field 'mSwitchShow2Friend'", SwitchItemView.class);
    target.mSwitchShowInProject = Utils.findRequiredViewAsType(source, R.id.switch_show_in_project, "field 'mSwitchShowInProject'", SwitchItemView.class);
    target.mSwitchOffline = Utils.findRequiredViewAsType(source, R.id.switch_offlinemsg, "field 'mSwitchOffline'", SwitchItemView.class);
    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'mSwitchVoice'", SwitchItemView.class);
    target.mSwitchShock = Utils.findRequiredViewAsType(source, R.id.switch_shock, "field 'mSwitchShock'", SwitchItemView.class);
    target.mChildGroupView = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'mChildGroupView'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingFragment target = this.target;
    // A second call to unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field frees the views from the fragment while the fragment object itself lives
    // on.
    target.mSwitchNearby = null;
    target.mSwitchPhone = null;
    target.mSwitchShow2Friend = null;
    target.mSwitchShowInProject = null;
    target.mSwitchOffline = null;
    target.mSwitchVoice = null;
    target.mSwitchShock = null;
    target.mChildGroupView = null;
    target.mLlTop = null;
  }
}
