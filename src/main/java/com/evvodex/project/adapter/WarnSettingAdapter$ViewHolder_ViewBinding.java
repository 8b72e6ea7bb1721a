/*
 * Binds the switch view of WarnSettingAdapter.ViewHolder by id and clears it on unbind. A missing
 * or wrongly typed view makes the lookup throw.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchItemView;

public class WarnSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WarnSettingAdapter.ViewHolder target;

  @UiThread
  public WarnSettingAdapter$ViewHolder_ViewBinding(WarnSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'mSwitchView'", SwitchItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnSettingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchView = null;
  }
}
