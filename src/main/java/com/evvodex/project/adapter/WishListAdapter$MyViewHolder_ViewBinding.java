/*
 * Binds the image, title, state and help views of WishListAdapter.MyViewHolder by id and nulls
 * them on unbind. Each lookup throws if its view is missing or of the wrong type.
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

public class WishListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WishListAdapter.MyViewHolder target;

  @UiThread
  public WishListAdapter$MyViewHolder_ViewBinding(WishListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mBtnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'mBtnHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvState = null;
    target.mBtnHelp = null;
  }
}
