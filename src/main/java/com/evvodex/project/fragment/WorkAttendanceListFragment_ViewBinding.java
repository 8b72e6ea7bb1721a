/*
 * Implements Unbinder for WorkAttendanceListFragment: the constructor looks up the search banner
 * and the list by id in the given view and assigns them to the fragment's fields, and unbind
 * clears those fields again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class WorkAttendanceListFragment_ViewBinding implements Unbinder {
  private WorkAttendanceListFragment target;

  @UiThread
  public WorkAttendanceListFragment_ViewBinding(WorkAttendanceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or has the wrong view type,
    // with the field name in the message.
    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAttendanceListFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBannerView = null;
    target.mRecycleView = null;
  }
}
