/*
 * Connects ProjectItemFragment to its layout: the constructor assigns four views from the inflated
 * layout, which are the parent layout, the swipe-refresh layout, the recycler view and the
 * not-logged-in view. unbind clears all four, so the fragment holds no views afterwards. A second
 * unbind throws because target is cleared on the first.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.ProjectUnLoginView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class ProjectItemFragment_ViewBinding implements Unbinder {
  private ProjectItemFragment target;

  @UiThread
  public ProjectItemFragment_ViewBinding(ProjectItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change shows up here straight away.
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
    target.mUnLoginView = Utils.findRequiredViewAsType(source, R.id.project_unlogin_view, "field 'mUnLoginView'", ProjectUnLoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind fails fast instead of clearing
    // the fields twice.
    this.target = null;

    target.mLlParent = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.mUnLoginView = null;
  }
}
