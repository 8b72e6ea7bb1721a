/*
 * Binds the bank-selection fragment's single recycler view field from the inflated layout and
 * clears it again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class SystemBankCardSelectFragment_ViewBinding implements Unbinder {
  private SystemBankCardSelectFragment target;

  @UiThread
  public SystemBankCardSelectFragment_ViewBinding(SystemBankCardSelectFragment target,
          View source) {
    this.target = target;

    // Throws if recycleView is missing or is not a BaseRecyclerView, naming mRecycleView in the
    // message.
    target.mRecycleView = Utils
            .findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'",
                    BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemBankCardSelectFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
