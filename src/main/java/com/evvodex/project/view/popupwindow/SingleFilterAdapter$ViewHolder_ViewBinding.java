/*
 * Looks up the TextView R.id.tv_title in a single-filter row and stores it in the holder's
 * titleView field. unbind nulls the field and rejects a second call.
 */
package com.evvodex.project.view.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SingleFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleFilterAdapter.ViewHolder target;

  @UiThread
  public SingleFilterAdapter$ViewHolder_ViewBinding(SingleFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleFilterAdapter.ViewHolder target = this.target;
    // Because this.target is cleared on the first call, any later unbind finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
