/*
 * Connects MainActivity's tab host, found under the platform tabhost id, and its filter tab view,
 * then clears both on unbind. A missing or mistyped view throws at bind time, and a second unbind
 * throws.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.MainTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MainTabHost.class);
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first is what makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mFilterTabView = null;
  }
}
