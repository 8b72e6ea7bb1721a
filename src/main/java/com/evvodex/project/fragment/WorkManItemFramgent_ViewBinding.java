/*
 * Assigns the three ButterKnife-bound views of the fragment from the inflated layout, and unbind
 * sets them back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.ProjectUnLoginView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class WorkManItemFramgent_ViewBinding implements Unbinder {
  private WorkManItemFramgent target;

  @UiThread
  public WorkManItemFramgent_ViewBinding(WorkManItemFramgent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name goes into that message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
    target.mUnLoginView = Utils.findRequiredViewAsType(source, R.id.project_unlogin_view, "field 'mUnLoginView'", ProjectUnLoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkManItemFramgent target = this.target;
    // unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.mUnLoginView = null;
  }
}
