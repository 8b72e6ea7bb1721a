/*
 * ButterKnife binding for the check list fragment. It assigns the single filter tab view from the
 * layout and clears it in unbind, which throws if called a second time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class SpotManageCheckListFragment_ViewBinding implements Unbinder {
  private SpotManageCheckListFragment target;

  @UiThread
  public SpotManageCheckListFragment_ViewBinding(SpotManageCheckListFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no filter_tabview, or if that view is not a FilterTabView.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotManageCheckListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
