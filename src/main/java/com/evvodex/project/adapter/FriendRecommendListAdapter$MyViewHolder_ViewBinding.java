/*
 * Looks up the six view fields of FriendRecommendListAdapter.MyViewHolder in an inflated row and
 * stores them on the holder. unbind clears them again. unbind works only once: it nulls the held
 * target first, so a second call throws IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class FriendRecommendListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FriendRecommendListAdapter.MyViewHolder target;

  @UiThread
  public FriendRecommendListAdapter$MyViewHolder_ViewBinding(FriendRecommendListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist under source with the stated type. The quoted field name only labels the
    // error raised otherwise.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mBtnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'mBtnAddFriend'", TextView.class);
    target.mTvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'mTvAlreadyAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRecommendListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvCity = null;
    target.mBtnAddFriend = null;
    target.mTvAlreadyAdd = null;
  }
}
