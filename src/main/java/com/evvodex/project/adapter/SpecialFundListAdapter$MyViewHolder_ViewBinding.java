/*
 * Binds the image, donate button, title and description views of a fund row into
 * SpecialFundListAdapter.MyViewHolder and releases them. The constructor assigns each field from
 * the row by id and throws if an id is missing or has the wrong view class. unbind nulls the same
 * four fields.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SpecialFundListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SpecialFundListAdapter.MyViewHolder target;

  @UiThread
  public SpecialFundListAdapter$MyViewHolder_ViewBinding(SpecialFundListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mBtnDonate = Utils.findRequiredViewAsType(source, R.id.btn_donate, "field 'mBtnDonate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFundListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws at the check above instead of
    // repeating.
    this.target = null;

    target.mImage = null;
    target.mBtnDonate = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
  }
}
