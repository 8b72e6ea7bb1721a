/*
 * Binds the four text views of a project-list row holder by resource id and clears them on unbind,
 * following Butter Knife's Unbinder contract.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectListAdapter.ViewHolder target;

  /**
   * Throws if any of the four ids is missing from source or is not a TextView.
   */
  @UiThread
  public ProjectListAdapter$ViewHolder_ViewBinding(ProjectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // tvProjectName is looked up under tv_project.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProjectName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
  }

  /**
   * Drops the holder reference first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProjectListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvMember = null;
    target.tvStatus = null;
    target.tvClassNum = null;
  }
}
