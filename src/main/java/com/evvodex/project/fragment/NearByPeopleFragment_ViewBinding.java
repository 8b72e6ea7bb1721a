/*
 * Binds the fragment's filter_tabview view into its mFilterTabView field, failing through Utils
 * when the view is absent. unbind clears that field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class NearByPeopleFragment_ViewBinding implements Unbinder {
  private NearByPeopleFragment target;

  @UiThread
  public NearByPeopleFragment_ViewBinding(NearByPeopleFragment target, View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mFilterTabView = null;
  }
}
