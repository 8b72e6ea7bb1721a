/*
 * Fills the image field of an activity row holder from its row view and releases it again on
 * unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyIntegralFragment$ActiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyIntegralFragment.ActiveAdapter.ViewHolder target;

  @UiThread
  public MyIntegralFragment$ActiveAdapter$ViewHolder_ViewBinding(MyIntegralFragment.ActiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming field 'image' when the row has no iv_image or that view is
    // not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment.ActiveAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
