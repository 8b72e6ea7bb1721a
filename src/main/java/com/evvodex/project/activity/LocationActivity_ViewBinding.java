/*
 * Connects LocationActivity's bound fields to views found by id, and unbind() clears them again.
 * The one-argument constructor searches the window's decor view; each required lookup must find a
 * view of the stated type, and the quoted field name labels the error otherwise. unbind() works
 * once; a second call throws IllegalStateException.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mIvMyLocation = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'mIvMyLocation'", ImageView.class);
    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
    target.mRecycleSearchView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mRecycleSearchView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second call fail the check above.
    this.target = null;

    target.mMapView = null;
    target.mRecycleView = null;
    target.mIvMyLocation = null;
    target.mSearchBannerView = null;
    target.mRecycleSearchView = null;
  }
}
