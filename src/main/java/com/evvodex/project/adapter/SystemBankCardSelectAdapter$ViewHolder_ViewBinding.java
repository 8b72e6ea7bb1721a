/*
 * Binds the four child views of a bank card row into the fields of
 * SystemBankCardSelectAdapter.ViewHolder by view id, and clears them again in unbind. The
 * constructor fills the fields from the row view. unbind may follow only once, because a second
 * call finds target null and throws IllegalStateException.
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

public class SystemBankCardSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SystemBankCardSelectAdapter.ViewHolder target;

  @UiThread
  public SystemBankCardSelectAdapter$ViewHolder_ViewBinding(SystemBankCardSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup needs its id in the row layout, and the view found there must be of the
    // given class for the lookup to succeed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemBankCardSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAlreadyAdd = null;
    target.checkbox = null;
    target.splitView = null;
  }
}
