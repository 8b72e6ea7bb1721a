/*
 * Connects a group-content row holder to its label, status-text and checkbox views by finding each
 * id in the source view, casting it and storing it on the holder. unbind clears those fields and
 * the target, so a second call throws.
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

public class SimpleGroupAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SimpleGroupAdapter.ContentViewHolder target;

  @UiThread
  public SimpleGroupAdapter$ContentViewHolder_ViewBinding(SimpleGroupAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout lacking one of these ids fails at binding instead of
    // leaving a null field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleGroupAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvAlreadyAdd = null;
    target.checkbox = null;
  }
}
