/*
 * Binds the seven form views of ShippingAddressEditFragment from a given view and clears them on
 * unbind. Each lookup throws if its id is missing or the view has the wrong type, and the message
 * names the field, so the layout must contain all seven ids. unbind may run once; a second call
 * throws IllegalStateException.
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

public class ShippingAddressEditFragment_ViewBinding implements Unbinder {
    private ShippingAddressEditFragment target;

    @UiThread
    public ShippingAddressEditFragment_ViewBinding(ShippingAddressEditFragment target, View source) {
        this.target = target;

        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
        target.tvShippingArea = Utils.findRequiredViewAsType(source, R.id.tv_shipping_area, "field 'tvShippingArea'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        // switch_default must be a SwitchItemView, since the fragment reads isOpened from it when
        // saving and when building the result.
        target.switchDefalt = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefalt'", SwitchItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingAddressEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.cbSelect = null;
        target.tvShippingArea = null;
        target.etName = null;
        target.etPhone = null;
        target.etAddress = null;
        target.rlArea = null;
        // Only the fragment's fields are cleared; no listeners were set here, so none are removed.
        target.switchDefalt = null;
    }
}
