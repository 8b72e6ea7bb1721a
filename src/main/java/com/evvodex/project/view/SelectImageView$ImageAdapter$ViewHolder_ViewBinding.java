/*
 * Binds the four child views of an image grid cell to the fields of SelectImageView's adapter
 * ViewHolder, and later clears them. The holder's ButterKnife.bind call builds this binding, and
 * unbind may then be called only once.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SelectImageView$ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectImageView.ImageAdapter.ViewHolder target;

  @UiThread
  public SelectImageView$ImageAdapter$ViewHolder_ViewBinding(SelectImageView.ImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must hold all four views.
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.ratioImageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ratioImageView'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageView.ImageAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroup = null;
    target.ratioImageView = null;
    target.ivDel = null;
    target.ivAddPhoto = null;
  }
}
