/*
 * Connects ProjectRecruitDetailFragment's filterTabView field to the view with id filter_tabview
 * under a given root, and clears it again in unbind. The lookup fails if the view is missing or is
 * not a FilterTabView. Unbinding works only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ProjectRecruitDetailFragment_ViewBinding implements Unbinder {
  private ProjectRecruitDetailFragment target;

  @UiThread
  public ProjectRecruitDetailFragment_ViewBinding(ProjectRecruitDetailFragment target,
      View source) {
    this.target = target;

    // The fragment hides this view in onViewCreated right after binding.
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'filterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRecruitDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTabView = null;
  }
}
