/*
 * Connects DonateCommentPubFragment to its layout: the constructor looks up four views by id in
 * the given root and stores them in the fragment's fields, and unbind clears those fields again.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or has
 * the wrong type.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectImageView;

public class DonateCommentPubFragment_ViewBinding implements Unbinder {
  private DonateCommentPubFragment target;

  @UiThread
  public DonateCommentPubFragment_ViewBinding(DonateCommentPubFragment target, View source) {
    // Kept so unbind clears the same fragment's fields.
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", AppCompatEditText.class);
    target.mEditContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mEditContentLimit'", TextView.class);
    target.mImageLimit = Utils.findRequiredViewAsType(source, R.id.tv_image_limit, "field 'mImageLimit'", TextView.class);
    target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSelectImageView'", SelectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateCommentPubFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mEditContentLimit = null;
    target.mImageLimit = null;
    target.mSelectImageView = null;
  }
}
