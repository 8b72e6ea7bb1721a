/*
 * Binds the fourteen annotated view fields of ConfirmationOrderFragment to views found by id under
 * the given root, and clears them again on unbind. Each lookup names the field it fills, for use
 * in the error raised when the view can't be bound.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class ConfirmationOrderFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks bindings as already cleared.
     */
    private ConfirmationOrderFragment target;

    @UiThread
    public ConfirmationOrderFragment_ViewBinding(ConfirmationOrderFragment target, View source) {
        this.target = target;

        target.mSivShippingAddress = Utils.findRequiredViewAsType(source, R.id.siv_shipping_address, "field 'mSivShippingAddress'", SettingItemView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtAddressDes = Utils.findRequiredViewAsType(source, R.id.et_address_des, "field 'mEtAddressDes'", EditText.class);
        target.mSivShippingArea = Utils.findRequiredViewAsType(source, R.id.siv_shipping_area, "field 'mSivShippingArea'", SettingItemView.class);
        target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
        target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
        target.mTvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'mTvGoodsTotalPrice'", TextView.class);
        target.mTvLeaveMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_leave_msg_num, "field 'mTvLeaveMsgNum'", TextView.class);
        target.mEtLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'mEtLeaveMessage'", EditText.class);
        target.mTvFreightCharges = Utils.findRequiredViewAsType(source, R.id.tv_freight_charges, "field 'mTvFreightCharges'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationOrderFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is set to null, so the fragment keeps no views after unbinding.
        target.mSivShippingAddress = null;
        target.mEtName = null;
        target.mEtPhone = null;
        target.mEtAddressDes = null;
        target.mSivShippingArea = null;
        target.mRvGoods = null;
        target.mTvFreight = null;
        target.mTvGoodsTotalPrice = null;
        target.mTvLeaveMsgNum = null;
        target.mEtLeaveMessage = null;
        target.mTvFreightCharges = null;
        target.mTvTotalPrice = null;
        target.mTvBuyNow = null;
        target.scrollView = null;
    }
}
