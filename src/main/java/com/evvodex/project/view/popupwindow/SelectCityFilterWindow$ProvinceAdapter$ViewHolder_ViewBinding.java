/*
 * Looks up the TextView R.id.tv_title in a province-list row and stores it in the holder's tvTitle
 * field. unbind clears that field again, and a second unbind call fails.
 */
package com.evvodex.project.view.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SelectCityFilterWindow$ProvinceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCityFilterWindow.ProvinceAdapter.ViewHolder target;

  @UiThread
  public SelectCityFilterWindow$ProvinceAdapter$ViewHolder_ViewBinding(
      SelectCityFilterWindow.ProvinceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFilterWindow.ProvinceAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so a later call is rejected here instead of
    // silently clearing fields on a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
