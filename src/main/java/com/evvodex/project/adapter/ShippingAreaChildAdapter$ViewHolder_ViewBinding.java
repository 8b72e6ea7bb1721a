/*
 * Binds the area-list row holder to its checkbox, name text and arrow image. The constructor finds
 * each view by id in the row and assigns it, and unbind clears the three fields and the target. A
 * second unbind throws because the target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ShippingAreaChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShippingAreaChildAdapter.ViewHolder target;

  @UiThread
  public ShippingAreaChildAdapter$ViewHolder_ViewBinding(ShippingAreaChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If any of these ids is missing from the row layout, creating the holder throws.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAreaChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.tvName = null;
    target.ivRight = null;
  }
}
