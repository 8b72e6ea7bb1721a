/*
 * Connects a ParentViewHolder's class-name text and group container fields to the matching views
 * inside one row, and later disconnects them. The constructor looks both views up by id in source
 * and writes them straight onto the holder. unbind clears them and may run only once per binding
 * object.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectSearchWorkerAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ProjectSearchWorkerAdapter.ParentViewHolder target;

  @UiThread
  public ProjectSearchWorkerAdapter$ParentViewHolder_ViewBinding(ProjectSearchWorkerAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if source lacks the id or the view
    // has another class, so the row layout must hold both ids.
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mLlGroupContainer = Utils.findRequiredViewAsType(source, R.id.ll_group_container, "field 'mLlGroupContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectSearchWorkerAdapter.ParentViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClassName = null;
    target.mLlGroupContainer = null;
  }
}
