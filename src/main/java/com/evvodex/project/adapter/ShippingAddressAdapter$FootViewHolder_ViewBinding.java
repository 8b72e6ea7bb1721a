/*
 * Binds the foot row holder of the shipping-address list to its views. The constructor looks up
 * seven views by id inside the given row view and stores each one in the matching holder field,
 * and unbind later clears those fields. The target reference is the only state here: the
 * constructor sets it once and the first unbind drops it, so unbind may be called only once per
 * instance.
 */
package com.evvodex.project.adapter;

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

public class ShippingAddressAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private ShippingAddressAdapter.FootViewHolder target;

  @UiThread
  public ShippingAddressAdapter$FootViewHolder_ViewBinding(ShippingAddressAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the row or
    // the view has another type, so the foot layout must hold all seven ids.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvShippingArea = Utils.findRequiredViewAsType(source, R.id.tv_shipping_area, "field 'tvShippingArea'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    target.switchDefalt = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefalt'",
        SwitchItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.tvShippingArea = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.rlArea = null;
    target.switchDefalt = null;
  }
}
