/*
 * Binds the project-list row holder to its single name text view, found by id in the row, and
 * clears that reference on unbind. A second unbind throws because the target has already been
 * released.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatSelectProjectListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatSelectProjectListAdapter.MyViewHolder target;

  @UiThread
  public ChatSelectProjectListAdapter$MyViewHolder_ViewBinding(
      ChatSelectProjectListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Creating the binding throws if the row layout has no TextView with the id tv_name.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectProjectListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
