/*
 * Binds ShippingAddressFragment's eight view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The ButterKnife lookups throw when a required id is
 * missing or the view has the wrong type, so the layout must contain every one of them.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchItemView;

public class ShippingAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as cleared.
   */
  private ShippingAddressFragment target;

  @UiThread
  public ShippingAddressFragment_ViewBinding(ShippingAddressFragment target, View source) {
    this.target = target;

    target.llNewAddress = Utils.findRequiredView(source, R.id.ll_new_address, "field 'llNewAddress'");
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvShippingArea = Utils.findRequiredViewAsType(source, R.id.tv_shipping_area, "field 'tvShippingArea'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    target.switchDefalt = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefalt'", SwitchItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNewAddress = null;
    target.cbSelect = null;
    target.tvShippingArea = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.rlArea = null;
    target.switchDefalt = null;
  }
}
