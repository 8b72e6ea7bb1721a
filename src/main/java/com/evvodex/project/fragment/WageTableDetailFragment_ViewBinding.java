/*
 * Binds the detail fragment's single list view by ID and clears it on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WageTableDetailFragment_ViewBinding implements Unbinder {
  private WageTableDetailFragment target;

  @UiThread
  public WageTableDetailFragment_ViewBinding(WageTableDetailFragment target, View source) {
    this.target = target;

    // Throws, naming mRecyclerView, if the layout has no recycleView of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageTableDetailFragment target = this.target;
    // Unbinding twice throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
