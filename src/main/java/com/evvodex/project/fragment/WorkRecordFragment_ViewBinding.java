/*
 * ButterKnife view binding for WorkRecordFragment: the constructor looks up the filter tab view by
 * id, and unbind clears it.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class WorkRecordFragment_ViewBinding implements Unbinder {
  private WorkRecordFragment target;

  @UiThread
  public WorkRecordFragment_ViewBinding(WorkRecordFragment target, View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordFragment target = this.target;
    // A second unbind throws; target is cleared before the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
