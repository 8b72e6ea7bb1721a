/*
 * Connects SafeEventFragment to its layout: the constructor looks up filter_tabview and stores it
 * in mFilterTabView, and unbind clears it again. Because unbind sets the target to null, a second
 * call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class SafeEventFragment_ViewBinding implements Unbinder {
  private SafeEventFragment target;

  @UiThread
  public SafeEventFragment_ViewBinding(SafeEventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no view with this id, or when that view is
    // not a FilterTabView.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
