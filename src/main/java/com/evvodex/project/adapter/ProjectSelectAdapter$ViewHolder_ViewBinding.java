/*
 * Binds the project name, role and time text views and the separator view of a
 * ProjectSelectAdapter row. It looks each one up by id in the row and stores it on the holder, and
 * unbind nulls all four. The constructor must run before the holder is used, and unbind may run
 * only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectSelectAdapter.ViewHolder target;

  @UiThread
  public ProjectSelectAdapter$ViewHolder_ViewBinding(ProjectSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectRole = Utils.findRequiredViewAsType(source, R.id.tv_project_role, "field 'mTvProjectRole'", TextView.class);
    target.mTvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'mTvProjectTime'", TextView.class);
    // The separator is only shown or hidden, so findRequiredView returns it as a plain View with
    // no type check. It still throws if view_split is absent.
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectSelectAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, since target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProjectName = null;
    target.mTvProjectRole = null;
    target.mTvProjectTime = null;
    target.mViewSplit = null;
  }
}
