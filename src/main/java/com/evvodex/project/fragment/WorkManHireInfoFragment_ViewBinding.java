/*
 * Implements Unbinder for WorkManHireInfoFragment: the constructor finds the filter tab view and
 * the search banner by id in the given view and stores them in the fragment's fields, and unbind
 * sets both back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.SearchBannerView;

public class WorkManHireInfoFragment_ViewBinding implements Unbinder {
  private WorkManHireInfoFragment target;

  @UiThread
  public WorkManHireInfoFragment_ViewBinding(WorkManHireInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout or holds another view type, naming
    // the field in the message.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkManHireInfoFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
    target.mSearchBannerView = null;
  }
}
