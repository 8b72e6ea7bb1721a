/*
 * ButterKnife binding for ShippingAreaSelectFragment: the constructor looks up view_page as a
 * ViewPagerFix and fails if it is missing, and unbind clears the field again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ViewPagerFix;

public class ShippingAreaSelectFragment_ViewBinding implements Unbinder {
  private ShippingAreaSelectFragment target;

  @UiThread
  public ShippingAreaSelectFragment_ViewBinding(ShippingAreaSelectFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPagerFix.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAreaSelectFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
