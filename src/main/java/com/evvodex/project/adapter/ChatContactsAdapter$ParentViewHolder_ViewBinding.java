/*
 * Attaches a ParentViewHolder to its row layout. The constructor finds the group-name TextView
 * inside the row and stores it on the holder, and unbind() drops it again.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatContactsAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ChatContactsAdapter.ParentViewHolder target;

  @UiThread
  public ChatContactsAdapter$ParentViewHolder_ViewBinding(ChatContactsAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if the row has no tv_group_name TextView.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatContactsAdapter.ParentViewHolder target = this.target;
    // Target is cleared first, so a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
