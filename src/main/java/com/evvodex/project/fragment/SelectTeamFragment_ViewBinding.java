/*
 * Looks up the team list's RecyclerView by id, assigns it to the fragment and nulls it on unbind;
 * a second unbind throws an IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SelectTeamFragment_ViewBinding implements Unbinder {
  private SelectTeamFragment target;

  @UiThread
  public SelectTeamFragment_ViewBinding(SelectTeamFragment target, View source) {
    this.target = target;

    // Throws if recycleView is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
