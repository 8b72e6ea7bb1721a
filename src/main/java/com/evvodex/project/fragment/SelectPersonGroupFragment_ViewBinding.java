/*
 * Butter Knife binding for SelectPersonGroupFragment. The constructor finds seven views in the
 * inflated layout by id and assigns them to the fragment's fields, and unbind sets those fields
 * back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class SelectPersonGroupFragment_ViewBinding implements Unbinder {
  private SelectPersonGroupFragment target;

  @UiThread
  public SelectPersonGroupFragment_ViewBinding(SelectPersonGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has that id or if the view is of another type, and
    // the quoted field name goes into the error message.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mRlCkbContainer = Utils.findRequiredViewAsType(source, R.id.rl_ckb_container, "field 'mRlCkbContainer'", ViewGroup.class);
    target.mCkbContainer = Utils.findRequiredViewAsType(source, R.id.ckb_container, "field 'mCkbContainer'", LinearLayout.class);
    target.mChkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'mChkAll'", CheckBox.class);
    target.mTvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'mTvSelectedNum'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonGroupFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the old view hierarchy.
    target.mFilterTabView = null;
    target.refreshLayout = null;
    target.mRlCkbContainer = null;
    target.mCkbContainer = null;
    target.mChkAll = null;
    target.mTvSelectedNum = null;
    target.mRecycleView = null;
  }
}
