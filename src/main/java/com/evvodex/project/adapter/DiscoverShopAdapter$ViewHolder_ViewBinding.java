/*
 * Connects a DiscoverShopAdapter.ViewHolder to the five views of a goods row. The constructor
 * looks up each required view by its id under the source view and stores it, cast to its type, in
 * the holder's field. unbind drops the holder and nulls the same fields, and it can succeed only
 * once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRoundAngleImageView;

public class DiscoverShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverShopAdapter.ViewHolder target;

  @UiThread
  public DiscoverShopAdapter$ViewHolder_ViewBinding(DiscoverShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text is what the lookup reports when the view is missing or has another
    // type.
    target.ivGoods =
        Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", CustomRoundAngleImageView.class);
    target.tvTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNowPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverShopAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
  }
}
