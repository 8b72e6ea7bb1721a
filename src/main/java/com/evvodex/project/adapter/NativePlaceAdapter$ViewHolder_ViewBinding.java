/*
 * Binds the single text view of a native-place row into the holder's tvTx field and clears it on
 * unbind. A second unbind throws because the target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class NativePlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NativePlaceAdapter.ViewHolder target;

  @UiThread
  public NativePlaceAdapter$ViewHolder_ViewBinding(NativePlaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_tx is absent from the row or is not a TextView.
    target.tvTx = Utils.findRequiredViewAsType(source, R.id.tv_tx, "field 'tvTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativePlaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTx = null;
  }
}
