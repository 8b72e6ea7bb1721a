/*
 * Fills IncubatorCenterRecordFragment's fl_parent container field from the inflated view, and
 * releases it once through unbind(). A repeated unbind() fails.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IncubatorCenterRecordFragment_ViewBinding implements Unbinder {
  private IncubatorCenterRecordFragment target;

  @UiThread
  public IncubatorCenterRecordFragment_ViewBinding(IncubatorCenterRecordFragment target,
      View source) {
    this.target = target;

    // The container must exist as a FrameLayout, or binding fails at once.
    target.mFlParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'mFlParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorCenterRecordFragment target = this.target;
    // Clearing the target first makes any later unbind() call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlParent = null;
  }
}
