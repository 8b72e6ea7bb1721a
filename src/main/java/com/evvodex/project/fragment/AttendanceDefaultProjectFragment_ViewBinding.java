/*
 * Fills the two view fields of AttendanceDefaultProjectFragment by resource id when
 * ButterKnife.bind runs, and unbind sets both back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class AttendanceDefaultProjectFragment_ViewBinding implements Unbinder {
  private AttendanceDefaultProjectFragment target;

  @UiThread
  public AttendanceDefaultProjectFragment_ViewBinding(AttendanceDefaultProjectFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // and its message names the field.
    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceDefaultProjectFragment target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBannerView = null;
    target.mRecycleView = null;
  }
}
