/*
 * Connects ForeManStatisticsFragment to its view: the constructor finds the required RecyclerView
 * by id recycleView and stores it in mRecycleView, and unbind releases it again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ForeManStatisticsFragment_ViewBinding implements Unbinder {
  private ForeManStatisticsFragment target;

  @UiThread
  public ForeManStatisticsFragment_ViewBinding(ForeManStatisticsFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForeManStatisticsFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
