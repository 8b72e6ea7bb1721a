/*
 * Attaches the filter tab view of ManagerListFragment by id and clears it on unbind. The
 * constructor fails through findRequiredViewAsType if the id is missing or has the wrong type.
 * unbind nulls the field and the stored target, so a second call throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ManagerListFragment_ViewBinding implements Unbinder {
  private ManagerListFragment target;

  @UiThread
  public ManagerListFragment_ViewBinding(ManagerListFragment target, View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
