/*
 * Connects a ShopPayFragment to the views of its inflated layout. The constructor looks up twelve
 * views by id and writes them into the fragment's fields, and unbind later sets those fields back
 * to null. Each binding instance is used in that order: the constructor first, then at most one
 * unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ShopPayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private ShopPayFragment target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the field if
   * the id is missing from source or the view is not of the stated class. A layout change
   * therefore fails here instead of leaving a null field to crash later.
   */
  @UiThread
  public ShopPayFragment_ViewBinding(ShopPayFragment target, View source) {
    this.target = target;

    target.mRlWeixinPay = Utils.findRequiredViewAsType(source, R.id.rl_weixin_pay, "field 'mRlWeixinPay'", RelativeLayout.class);
    target.mRlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'mRlAliPay'", RelativeLayout.class);
    target.mCbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'mCbWeixin'", CheckBox.class);
    target.mCbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'mCbAli'", CheckBox.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mTvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'mTvGoodsTotalPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'mTvLeaveMsg'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPayFragment target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlWeixinPay = null;
    target.mRlAliPay = null;
    target.mCbWeixin = null;
    target.mCbAli = null;
    target.mRvGoods = null;
    target.mTvFreight = null;
    target.mTvGoodsTotalPrice = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvLeaveMsg = null;
    target.mTvPay = null;
  }
}
