/*
 * Connects PublicWalfareActListAdapter.MyViewHolder's eight fields (two images, five text views
 * and a progress bar) to the views of one activity row, and releases them again. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with the quoted field name if the id is absent
 * or the view has a different class. unbind first takes and clears the stored holder, then nulls
 * every field.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PublicWalfareActListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PublicWalfareActListAdapter.MyViewHolder target;

  @UiThread
  public PublicWalfareActListAdapter$MyViewHolder_ViewBinding(PublicWalfareActListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvPersent = Utils.findRequiredViewAsType(source, R.id.tv_persent, "field 'mTvPersent'", TextView.class);
    target.mTvUnderLine = Utils.findRequiredViewAsType(source, R.id.tv_under_line, "field 'mTvUnderLine'", TextView.class);
    target.mIvFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWalfareActListAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding never keeps the holder after the
    // first unbind.
    this.target = null;

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mProgressBar = null;
    target.mTvScore = null;
    target.mTvPersent = null;
    target.mTvUnderLine = null;
    target.mIvFinish = null;
  }
}
