/*
 * Binds the footer holder of the user-selection list to its count text view, found by id, and
 * clears that field on unbind. A binding can be unbound only once; a second call throws because
 * its target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatSelectUserListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ChatSelectUserListAdapter.FooterViewHolder target;

  @UiThread
  public ChatSelectUserListAdapter$FooterViewHolder_ViewBinding(
      ChatSelectUserListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Creating the binding throws if the row has no TextView with the id tv_num.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectUserListAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
  }
}
