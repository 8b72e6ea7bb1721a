/*
 * Connects ForemanProjectRecruitFragment to its view: the constructor finds the required
 * FilterTabView by id filter_tabview and stores it in mFilterTabView. unbind clears that field,
 * after which the fragment's dissmissPop does nothing.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ForemanProjectRecruitFragment_ViewBinding implements Unbinder {
  private ForemanProjectRecruitFragment target;

  @UiThread
  public ForemanProjectRecruitFragment_ViewBinding(ForemanProjectRecruitFragment target,
      View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForemanProjectRecruitFragment target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
