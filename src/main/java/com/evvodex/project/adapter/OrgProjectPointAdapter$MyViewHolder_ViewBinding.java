/*
 * Binds the single SettingItemView of a MyViewHolder in the constructor and clears it on unbind. A
 * second unbind throws, because the target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class OrgProjectPointAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrgProjectPointAdapter.MyViewHolder target;

  @UiThread
  public OrgProjectPointAdapter$MyViewHolder_ViewBinding(OrgProjectPointAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing siv_item id, or a view that is not a SettingItemView, fails here at bind time.
    target.sivItem = Utils.findRequiredViewAsType(source, R.id.siv_item, "field 'sivItem'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgProjectPointAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail on the check above.
    this.target = null;

    target.sivItem = null;
  }
}
