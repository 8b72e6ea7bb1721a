/*
 * Binds ShopPayResultFragment's four views from the inflated layout by id in the constructor and
 * clears them in unbind. A missing or wrongly typed view throws during binding, and a second
 * unbind throws because target is nulled first.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ShopPayResultFragment_ViewBinding implements Unbinder {
  private ShopPayResultFragment target;

  @UiThread
  public ShopPayResultFragment_ViewBinding(ShopPayResultFragment target, View source) {
    this.target = target;

    // Ids are looked up under source, the root view passed in, so all four views must sit inside
    // that hierarchy.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvLookOrder = Utils.findRequiredViewAsType(source, R.id.tv_look_order, "field 'mTvLookOrder'", TextView.class);
    target.mTvContinueShopping = Utils.findRequiredViewAsType(source, R.id.tv_continue_shopping, "field 'mTvContinueShopping'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPayResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvState = null;
    // Nulling the fields leaves the fragment holding no references to views from the destroyed
    // layout.
    target.mTvState = null;
    target.mTvLookOrder = null;
    target.mTvContinueShopping = null;
  }
}
