/*
 * Assigns MySafeEventFragment's filter tab view from the inflated layout and releases it on
 * unbind. A missing or mistyped view makes the required lookup fail in the constructor.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class MySafeEventFragment_ViewBinding implements Unbinder {
  private MySafeEventFragment target;

  @UiThread
  public MySafeEventFragment_ViewBinding(MySafeEventFragment target, View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySafeEventFragment target = this.target;
    // Each binding unbinds once: target is cleared first, so a repeated call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
