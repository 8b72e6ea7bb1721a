/*
 * Finds the map view and the two setting rows in the given view by id, requiring each to exist
 * with the right type, and assigns them to the fragment's fields. unbind clears those fields.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class OrgProjectCheckInAreaDetailFragment_ViewBinding implements Unbinder {
  private OrgProjectCheckInAreaDetailFragment target;

  @UiThread
  public OrgProjectCheckInAreaDetailFragment_ViewBinding(OrgProjectCheckInAreaDetailFragment target,
      View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mSivPosition = Utils.findRequiredViewAsType(source, R.id.siv_position, "field 'mSivPosition'", SettingItemView.class);
    target.mSivArea = Utils.findRequiredViewAsType(source, R.id.siv_area, "field 'mSivArea'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgProjectCheckInAreaDetailFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSivPosition = null;
    target.mSivArea = null;
  }
}
