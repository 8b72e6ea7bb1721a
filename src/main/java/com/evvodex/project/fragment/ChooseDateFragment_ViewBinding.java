/*
 * Binds ChooseDateView into ChooseDateFragment by id from the given root view. unbind clears it
 * and the target, and allows only one call.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ChooseDateView;

public class ChooseDateFragment_ViewBinding implements Unbinder {
  private ChooseDateFragment target;

  @UiThread
  public ChooseDateFragment_ViewBinding(ChooseDateFragment target, View source) {
    this.target = target;

    target.mChooseDateView = Utils.findRequiredViewAsType(source, R.id.choose_date_view, "field 'mChooseDateView'", ChooseDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDateFragment target = this.target;
    // A repeated unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseDateView = null;
  }
}
