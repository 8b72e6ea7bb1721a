/*
 * Connects an image pager screen's view fields to views in its layout, and later releases them.
 * Construction looks up each required view by id and expected class inside a source view, which by
 * default is the window's decor view. unbind then clears those fields and the target reference.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.TitleBar;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mIndicator'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    ImagePagerActivity target = this.target;
    // The cleared target marks the binding as spent, so a second unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mTitleBar = null;
  }
}
