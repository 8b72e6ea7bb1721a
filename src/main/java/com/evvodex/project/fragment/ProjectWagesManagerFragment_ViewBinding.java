/*
 * Connects ProjectWagesManagerFragment's filter view field to the view with id filter_tabview and
 * clears that field again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ProjectWagesManagerFragment_ViewBinding implements Unbinder {
  private ProjectWagesManagerFragment target;

  @UiThread
  public ProjectWagesManagerFragment_ViewBinding(ProjectWagesManagerFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a FilterTabView, so the layout must
    // contain one.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectWagesManagerFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
