/*
 * Binds WishDetailFragment's seven views by id from the given root in the constructor: author
 * icon, name, container, content, area text, chat button and image. unbind sets them back to null.
 * Each lookup is required and checked against the field's type, so a missing id or a wrong view
 * class fails at bind time rather than later. The chat button is bound as a TextView.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class WishDetailFragment_ViewBinding implements Unbinder {
  private WishDetailFragment target;

  @UiThread
  public WishDetailFragment_ViewBinding(WishDetailFragment target, View source) {
    this.target = target;

    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mRlUserContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_container, "field 'mRlUserContainer'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvErea = Utils.findRequiredViewAsType(source, R.id.tv_erea, "field 'mTvErea'", TextView.class);
    target.mBtnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'mBtnChat'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishDetailFragment target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mIvUser = null;
    target.mTvUserName = null;
    target.mRlUserContainer = null;
    target.mTvContent = null;
    target.mTvErea = null;
    target.mBtnChat = null;
    target.mImage = null;
  }
}
