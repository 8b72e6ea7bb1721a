/*
 * Binds the list fragment's filter bar field to the view with id filter_tabview in the given root,
 * and nulls it on unbind. Only one unbind is allowed; a second call throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class CreditEventRecordListFragment_ViewBinding implements Unbinder {
  private CreditEventRecordListFragment target;

  @UiThread
  public CreditEventRecordListFragment_ViewBinding(CreditEventRecordListFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a FilterTabView.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
