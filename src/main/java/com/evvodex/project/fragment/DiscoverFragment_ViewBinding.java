/*
 * Connects DiscoverFragment's six SettingItemView fields to views in its layout, looking each one
 * up by id in the given root view, and later disconnects them. The constructor fills the fields,
 * and unbind clears them and drops the fragment reference; unbind may run only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view is
    // not a SettingItemView; mSvActive is bound to sv_score.
    target.mSvShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'mSvShare'", SettingItemView.class);
    target.mSvPeopleNearby = Utils.findRequiredViewAsType(source, R.id.sv_people_nearby, "field 'mSvPeopleNearby'", SettingItemView.class);
    target.mSvTraine = Utils.findRequiredViewAsType(source, R.id.sv_train, "field 'mSvTraine'", SettingItemView.class);
    target.mSvShop = Utils.findRequiredViewAsType(source, R.id.sv_shop, "field 'mSvShop'", SettingItemView.class);
    target.mSvPlatformEvent = Utils.findRequiredViewAsType(source, R.id.sv_platform_event, "field 'mSvPlatformEvent'", SettingItemView.class);
    target.mSvActive = Utils.findRequiredViewAsType(source, R.id.sv_score, "field 'mSvActive'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws here because target was set to null on the line below during the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvShare = null;
    target.mSvPeopleNearby = null;
    target.mSvTraine = null;
    target.mSvShop = null;
    target.mSvPlatformEvent = null;
    target.mSvActive = null;
  }
}
