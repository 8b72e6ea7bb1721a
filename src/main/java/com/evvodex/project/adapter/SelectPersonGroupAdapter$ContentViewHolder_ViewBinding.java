/*
 * Wires the five views of one SelectPersonGroupAdapter.ContentViewHolder contact row and later
 * releases them. The constructor finds each view by id in the row and assigns it to the holder.
 * unbind nulls the same fields and its own target, so a second unbind throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class SelectPersonGroupAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SelectPersonGroupAdapter.ContentViewHolder target;

  @UiThread
  public SelectPersonGroupAdapter$ContentViewHolder_ViewBinding(
      SelectPersonGroupAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and it names the field
    // in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonGroupAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.ivHead = null;
    target.tvAlreadyAdd = null;
    target.checkbox = null;
  }
}
