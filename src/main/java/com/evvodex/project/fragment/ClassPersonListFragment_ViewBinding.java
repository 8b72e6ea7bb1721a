/*
 * Binds the single filter-tab field of ClassPersonListFragment by id on construction and sets it
 * to null on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ClassPersonListFragment_ViewBinding implements Unbinder {
  private ClassPersonListFragment target;

  @UiThread
  public ClassPersonListFragment_ViewBinding(ClassPersonListFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or holds another view type.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPersonListFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
