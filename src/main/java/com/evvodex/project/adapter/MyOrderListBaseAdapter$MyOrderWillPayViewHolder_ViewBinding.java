/*
 * Wires the twelve views of one order row into MyOrderListBaseAdapter.MyOrderWillPayViewHolder by
 * id. The product picture is an ImageView, the pay control a Button, and the rest are TextViews,
 * including the cancel and delete controls despite their button-like names. unbind nulls each
 * field and refuses to run twice.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyOrderListBaseAdapter$MyOrderWillPayViewHolder_ViewBinding implements Unbinder {
  private MyOrderListBaseAdapter.MyOrderWillPayViewHolder target;

  @UiThread
  public MyOrderListBaseAdapter$MyOrderWillPayViewHolder_ViewBinding(
      MyOrderListBaseAdapter.MyOrderWillPayViewHolder target, View source) {
    this.target = target;

    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'mIvProduct'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'mTvProductType'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'mTvProductCount'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    // Found as TextView, matching the field type declared in the holder, so the layout element
    // only has to be a TextView or a subclass of it.
    target.mBtnCancleOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancle_order, "field 'mBtnCancleOrder'", TextView.class);
    target.mBtnDeleteOrder = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'mBtnDeleteOrder'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListBaseAdapter.MyOrderWillPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind fail at the null check instead of
    // running again. The field resets below then release the views held by the row.
    this.target = null;

    target.mTvOrderId = null;
    target.mTvState = null;
    target.mIvProduct = null;
    target.mTvProductName = null;
    target.mTvProductType = null;
    target.mTvProductPrice = null;
    target.mTvProductCount = null;
    target.mTvTotalMoney = null;
    target.mBtnPay = null;
    target.mBtnCancleOrder = null;
    target.mBtnDeleteOrder = null;
    target.mTvGoodsNum = null;
  }
}
