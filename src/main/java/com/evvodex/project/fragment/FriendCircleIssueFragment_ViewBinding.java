/*
 * Binds eleven views of the issue fragment into its fields: the constructor resolves each id
 * inside source, and unbind nulls the same fields and then its own target, after which another
 * unbind throws IllegalStateException. Each lookup is independent of the others, but every field
 * set in the constructor must also be cleared in unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectImageView;

public class FriendCircleIssueFragment_ViewBinding implements Unbinder {
  private FriendCircleIssueFragment target;

  @UiThread
  public FriendCircleIssueFragment_ViewBinding(FriendCircleIssueFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEditText'", EditText.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", WebView.class);
    target.rlUrl = Utils.findRequiredViewAsType(source, R.id.rl_url, "field 'rlUrl'", RelativeLayout.class);
    target.mTvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'mTvUrlTitle'", TextView.class);
    target.mTvUrlContent = Utils.findRequiredViewAsType(source, R.id.tv_url_content, "field 'mTvUrlContent'", TextView.class);
    target.mIvUrlIcon = Utils.findRequiredViewAsType(source, R.id.iv_url_icon, "field 'mIvUrlIcon'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // rlAddPic is checked against FrameLayout, so the view under rl_add_pic must be a FrameLayout
    // or a subclass of it, or binding throws.
    target.rlAddPic = Utils.findRequiredViewAsType(source, R.id.rl_add_pic, "field 'rlAddPic'", FrameLayout.class);
    target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSelectImageView'", SelectImageView.class);
    // findRequiredView checks only that the id exists and returns a plain View, so vNew accepts
    // any view type.
    target.vNew = Utils.findRequiredView(source, R.id.v_new, "field 'vNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleIssueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mWebView = null;
    target.rlUrl = null;
    target.mTvUrlTitle = null;
    target.mTvUrlContent = null;
    target.mIvUrlIcon = null;
    target.flVideo = null;
    target.ivVideo = null;
    target.rlAddPic = null;
    target.mSelectImageView = null;
    target.vNew = null;

    this.target = null;
  }
}
