/*
 * Copies the four view references of an article row's holder out of the inflated row layout, and
 * clears them again on unbind. The constructor runs on the UI thread with the row view as source,
 * and unbind may run only once.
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

public class FirstPageArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstPageArticleAdapter.ViewHolder target;

  @UiThread
  public FirstPageArticleAdapter$ViewHolder_ViewBinding(FirstPageArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so a layout change shows up as soon as the holder is built.
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'tvArticleContent'", TextView.class);
    target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.tv_article_date, "field 'tvArticleDate'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageArticleAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticleTitle = null;
    target.tvArticleContent = null;
    target.tvArticleDate = null;
    target.image = null;
  }
}
