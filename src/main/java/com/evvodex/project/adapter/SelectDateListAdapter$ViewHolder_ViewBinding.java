/*
 * Fills the name and checkbox fields of a SelectDateListAdapter.ViewHolder from a row view by
 * resource id, and nulls them on unbind. unbind() works once per binding: it clears target, so a
 * repeat call throws IllegalStateException.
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

public class SelectDateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectDateListAdapter.ViewHolder target;

  @UiThread
  public SelectDateListAdapter$ViewHolder_ViewBinding(SelectDateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the null check above.
    this.target = null;

    target.tvName = null;
    target.checkBox = null;
  }
}
