/*
 * Binds and releases the views of WebpageIssueFragment. The constructor looks up four required
 * views by id in the given root and stores them in the fragment's fields, and unbind clears those
 * fields again. A missing view, or a view of the wrong type, makes the lookup throw, so the layout
 * must hold all four ids.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WebpageIssueFragment_ViewBinding implements Unbinder {
  private WebpageIssueFragment target;

  @UiThread
  public WebpageIssueFragment_ViewBinding(WebpageIssueFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebpageIssueFragment target = this.target;
    // Unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvImg = null;
    target.mWebView = null;
  }
}
