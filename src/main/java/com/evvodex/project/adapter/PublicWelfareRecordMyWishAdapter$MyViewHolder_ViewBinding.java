/*
 * Links the wish row holder's five fields (image, title, state label, and the confirm and edit
 * text views) to views in a row by id, and clears them on unbind. unbind nulls every field and the
 * stored holder, so calling it twice throws IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.RoundImageView;

public class PublicWelfareRecordMyWishAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareRecordMyWishAdapter.MyViewHolder target;

  @UiThread
  public PublicWelfareRecordMyWishAdapter$MyViewHolder_ViewBinding(
      PublicWelfareRecordMyWishAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or the view found is not of the
    // requested class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareRecordMyWishAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvState = null;
    target.mBtnConfirm = null;
    target.mBtnEdit = null;
  }
}
