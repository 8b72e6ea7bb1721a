/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and clears them
 * again on unbind. The constructor looks up each required view and casts it to the field's type.
 * unbind sets every field back to null and refuses a second call.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.SideBar;

public class ContactListInProjectFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as already cleared.
   */
  private ContactListInProjectFragment target;

  @UiThread
  public ContactListInProjectFragment_ViewBinding(ContactListInProjectFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view has a different type, so a layout change breaks binding immediately.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefresh'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListInProjectFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
    target.mSwipeRefresh = null;
    target.mRecycleView = null;
    target.tvDialog = null;
    target.sideBar = null;
  }
}
