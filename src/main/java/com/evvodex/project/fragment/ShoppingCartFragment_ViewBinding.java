/*
 * Binds ShoppingCartFragment's seven views from the inflated layout and clears them again in
 * unbind. The constructor needs a source view that contains every listed id, because each lookup
 * throws on a missing or wrongly typed view. unbind may run once; a second call throws because
 * target is set to null first.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    // The view classes here must match the field types declared in the fragment, or the typed
    // lookup throws while the page is being created.
    target.mTvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'mTvCustomerService'", TextView.class);
    target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
    target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);
    target.mTvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    target.mLlSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding references to the old
    // view objects.
    target.mTvCustomerService = null;
    target.mTvAllNum = null;
    target.mTvAllPrice = null;
    target.mTvBuyNow = null;
    target.mLlSelectAll = null;
    target.mCbSelect = null;
    target.mRlEmpty = null;
  }
}
