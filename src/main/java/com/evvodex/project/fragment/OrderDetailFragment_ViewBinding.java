/*
 * Connects each view field of OrderDetailFragment to its view inside a given root view, and later
 * clears those fields. The constructor looks up every id under source and assigns the result,
 * typed, to the matching field. unbind nulls the same fields, and it works once only, because it
 * also clears the stored target.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings have already been cleared.
   */
  private OrderDetailFragment target;

  /**
   * findRequiredViewAsType fails with an exception that uses the quoted field description if the
   * id is absent from source or the view has the wrong type, so every listed id must exist in the
   * layout.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mTvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'mTvGoodsTotalPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'mTvLeaveMsg'", TextView.class);
    target.mTvTransportState = Utils.findRequiredViewAsType(source, R.id.tv_transport_state, "field 'mTvTransportState'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvLogisticsSingleNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_single_number, "field 'mTvLogisticsSingleNumber'", TextView.class);
    target.mTvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'mTvCustomer'", TextView.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    // Typed as TextView to match the field, so the layout view with this id must be a TextView or
    // a subclass of it.
    target.mBtnCancleOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancle_order, "field 'mBtnCancleOrder'", TextView.class);
    target.mBtnDeleteOrder = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'mBtnDeleteOrder'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.mTvTimeSub = Utils.findRequiredViewAsType(source, R.id.tv_time_sub, "field 'mTvTimeSub'", TextView.class);
    target.mLlOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'mLlOrderState'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is set to null before the fields
   * are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old views after its view is gone.
    target.mRvGoods = null;
    target.mTvFreight = null;
    target.mTvGoodsTotalPrice = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvLeaveMsg = null;
    target.mTvTransportState = null;
    target.mTvOrderNumber = null;
    target.mTvOrderTime = null;
    target.mTvLogisticsSingleNumber = null;
    target.mTvCustomer = null;
    target.mBtnPay = null;
    target.mBtnCancleOrder = null;
    target.mBtnDeleteOrder = null;
    target.ivState = null;
    target.mTvTimeSub = null;
    target.mLlOrderState = null;
  }
}
