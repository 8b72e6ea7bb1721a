/*
 * Binds PhotoSelectView's annotated fields: the constructor finds each view in source by id,
 * casting where a specific type is needed, and assigns it to the matching field; unbind nulls them
 * all so the target no longer holds its child views through them.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PhotoSelectView_ViewBinding implements Unbinder {
  private PhotoSelectView target;

  @UiThread
  public PhotoSelectView_ViewBinding(PhotoSelectView target) {
    // Uses the target itself as the source, since the bound views are its own children.
    this(target, target);
  }

  @UiThread
  public PhotoSelectView_ViewBinding(PhotoSelectView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PhotoRecyclerView.class);
    target.tv_pic_count = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tv_pic_count'", TextView.class);
    target.tv_upload_pic_tip = Utils.findRequiredViewAsType(source, R.id.tv_upload_pic_tip, "field 'tv_upload_pic_tip'", TextView.class);
    // split_view is declared as plain View, so no cast is requested.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
    target.mIvAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAddImage'", ImageView.class);
    target.mTvFeedbackPictureTip = Utils.findRequiredViewAsType(source, R.id.tv_feedback_picture_tip, "field 'mTvFeedbackPictureTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectView target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_pic_count = null;
    target.tv_upload_pic_tip = null;
    target.split_view = null;
    target.mIvAddImage = null;
    target.mTvFeedbackPictureTip = null;
  }
}
