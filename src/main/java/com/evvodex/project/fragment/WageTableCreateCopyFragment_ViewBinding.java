/*
 * Binds the copy-create wage table fragment's views, the list, the bottom bar with its total, the
 * save and save-and-apply buttons, the available-money text and the root layout, and clears them
 * again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WageTableCreateCopyFragment_ViewBinding implements Unbinder {
  private WageTableCreateCopyFragment target;

  @UiThread
  public WageTableCreateCopyFragment_ViewBinding(WageTableCreateCopyFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field string if the ID is missing from
    // the source view or is of another type, so the layout must keep all seven IDs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBttomContain = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mBttomContain'", LinearLayout.class);
    target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvSaveApply = Utils.findRequiredViewAsType(source, R.id.tv_save_apply, "field 'mTvSaveApply'", TextView.class);
    target.mTvAvailable_money = Utils.findRequiredViewAsType(source, R.id.tv_available_money, "field 'mTvAvailable_money'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageTableCreateCopyFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a later unbind call hits
    // the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mBttomContain = null;
    target.mTvAllPrice = null;
    target.mTvSave = null;
    target.mTvSaveApply = null;
    target.mTvAvailable_money = null;
    target.mRlParent = null;
  }
}
