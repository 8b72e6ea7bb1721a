/*
 * Connects the three view fields of a MultipleImageAdapter.ViewHolder to the views with ids
 * iv_icon, iv_del and tv_name inside one row, and disconnects them again in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class MultipleImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultipleImageAdapter.ViewHolder target;

  @UiThread
  public MultipleImageAdapter$ViewHolder_ViewBinding(MultipleImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // the view has another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", UserIconView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleImageAdapter.ViewHolder target = this.target;
    // A second unbind is refused with an exception, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.ivDel = null;
    target.tvName = null;
  }
}
