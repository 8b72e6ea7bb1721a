/*
 * Links the three fields of the activity-record row holder (image, title and state text) to their
 * views in a row by id, and clears them on unbind. unbind nulls the fields and the stored holder,
 * and throws if it is called a second time.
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

public class PublicWelfareRecordMyActAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareRecordMyActAdapter.MyViewHolder target;

  @UiThread
  public PublicWelfareRecordMyActAdapter$MyViewHolder_ViewBinding(
      PublicWelfareRecordMyActAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view's class does not match, and
    // names the field in its message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareRecordMyActAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvState = null;
  }
}
