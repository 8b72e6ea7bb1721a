/*
 * Finds the image, title and subtitle views of a hot-activity row and stores them on the holder.
 * unbind nulls the three fields and drops the holder reference, and a second unbind throws.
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

public class PublicWelfareDefaultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareDefaultAdapter.MyViewHolder target;

  @UiThread
  public PublicWelfareDefaultAdapter$MyViewHolder_ViewBinding(
      PublicWelfareDefaultAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or belongs to a
    // view of another class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareDefaultAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
  }
}
