/*
 * Connects a group-title row holder to its title and count text views, found by id in the source
 * view. unbind releases them and throws if called a second time.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SimpleGroupAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SimpleGroupAdapter.TitleViewHolder target;

  @UiThread
  public SimpleGroupAdapter$TitleViewHolder_ViewBinding(SimpleGroupAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleGroupAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind detectable.
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
  }
}
