/*
 * Binds the five annotated fields of CreditEventChoosePersonView to views from its inflated layout
 * and sets them back to null on unbind.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class CreditEventChoosePersonView_ViewBinding implements Unbinder {
  private CreditEventChoosePersonView target;

  /**
   * For a view, the target is also the root to search, so both arguments are the same object.
   */
  @UiThread
  public CreditEventChoosePersonView_ViewBinding(CreditEventChoosePersonView target) {
    this(target, target);
  }

  @UiThread
  public CreditEventChoosePersonView_ViewBinding(CreditEventChoosePersonView target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when an id is missing or has the wrong view
    // type, so the layout must contain all five ids.
    target.mTvPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_person_title, "field 'mTvPersonTitle'", TextView.class);
    target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
    target.mIvPersion = Utils.findRequiredViewAsType(source, R.id.iv_persion, "field 'mIvPersion'", ImageView.class);
    target.mRecyclerPersion = Utils.findRequiredViewAsType(source, R.id.recycler_persion, "field 'mRecyclerPersion'", RecyclerView.class);
    target.mScoreModifyView = Utils.findRequiredViewAsType(source, R.id.score_modify_view, "field 'mScoreModifyView'", ScoreModifyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventChoosePersonView target = this.target;
    // target is cleared below, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPersonTitle = null;
    target.mTvPersonNum = null;
    target.mIvPersion = null;
    target.mRecyclerPersion = null;
    target.mScoreModifyView = null;
  }
}
