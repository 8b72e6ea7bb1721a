/*
 * Connects the five @BindView fields of FriendRecommendListFragment to views found by id under the
 * given root. The constructor fills the target's fields. unbind sets them to null and drops the
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class FriendRecommendListFragment_ViewBinding implements Unbinder {
  private FriendRecommendListFragment target;

  @UiThread
  public FriendRecommendListFragment_ViewBinding(FriendRecommendListFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id, naming the field in its message. The typed
    // lookups also require the view to be of the stated class.
    target.mLlTitleContainer = Utils.findRequiredView(source, R.id.ll_title_container, "field 'mLlTitleContainer'");
    target.mViewTitleStub = Utils.findRequiredView(source, R.id.view_titlt_stub, "field 'mViewTitleStub'");
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mTv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_Title'", TextView.class);
    target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRecommendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitleContainer = null;
    target.mViewTitleStub = null;
    target.mBtnClose = null;
    target.mTv_Title = null;
    target.mRlClose = null;
  }
}
