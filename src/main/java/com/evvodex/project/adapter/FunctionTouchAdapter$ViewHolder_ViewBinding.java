/*
 * Binds the four view fields of a FunctionTouchAdapter.ViewHolder to children of a row view, and
 * clears them again. The constructor finds each child by id and casts it to the field's type, and
 * ButterKnife's lookup fails when a child is missing. unbind nulls every field once and drops its
 * own target, so a second call throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class FunctionTouchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FunctionTouchAdapter.ViewHolder target;

  @UiThread
  public FunctionTouchAdapter$ViewHolder_ViewBinding(FunctionTouchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionTouchAdapter.ViewHolder target = this.target;
    // The null target is how a repeated unbind is detected, because the first call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivEdit = null;
    target.tvName = null;
    target.rlParent = null;
  }
}
