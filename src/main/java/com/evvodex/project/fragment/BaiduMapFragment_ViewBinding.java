package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvodex.project.R;

/**
 * Binds mMapView. unbind() drops it and throws if called a second time.
 */
public class BaiduMapFragment_ViewBinding implements Unbinder {
  private BaiduMapFragment target;

  @UiThread
  public BaiduMapFragment_ViewBinding(BaiduMapFragment target, View source) {
    this.target = target;

    // Throws at bind time if R.id.mapView is missing from the layout or is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
