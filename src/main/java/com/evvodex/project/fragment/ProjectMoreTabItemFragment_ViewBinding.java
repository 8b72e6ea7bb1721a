/*
 * Connects ProjectMoreTabItemFragment's mTabItemLayout field to the view with id tab_item_layout
 * under a given root, and clears that field again in unbind. The lookup fails if the view is
 * missing or is not a TabItemLayout. Unbinding works only once, because a second call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.TabItemLayout;

public class ProjectMoreTabItemFragment_ViewBinding implements Unbinder {
  private ProjectMoreTabItemFragment target;

  @UiThread
  public ProjectMoreTabItemFragment_ViewBinding(ProjectMoreTabItemFragment target, View source) {
    this.target = target;

    // The description string is only used in the error raised when the view is missing or has the
    // wrong type.
    target.mTabItemLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_layout, "field 'mTabItemLayout'", TabItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectMoreTabItemFragment target = this.target;
    // target is nulled after the first unbind, so a repeated call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabItemLayout = null;
  }
}
