/*
 * Binds the four views of the attendance reload-location fragment: a map, an address label, a
 * container layout and a my-location icon. The constructor finds each one by id under the given
 * root view and casts it into the fragment's fields. unbind() clears those fields again.
 * ButterKnife's findRequiredViewAsType throws if an id is missing, so the root view must contain
 * all four.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvodex.project.R;

public class AttendanceReloadLocationFragment_ViewBinding implements Unbinder {
  private AttendanceReloadLocationFragment target;

  @UiThread
  public AttendanceReloadLocationFragment_ViewBinding(AttendanceReloadLocationFragment target,
      View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mIvMyLocation = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'mIvMyLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReloadLocationFragment target = this.target;
    // A second unbind() call lands here because the reference is nulled just below, so releasing
    // the views twice fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before its fields are cleared, so this binding object
    // keeps no hold on the fragment afterwards.
    this.target = null;

    target.mMapView = null;
    target.mTvAddress = null;
    target.mLlContainer = null;
    target.mIvMyLocation = null;
  }
}
