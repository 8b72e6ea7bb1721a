/*
 * Attaches a contact-row ViewHolder to its layout by looking up the avatar and name views in the
 * row and storing them on the holder. unbind() releases both and can run only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatContactsAdapter.ViewHolder target;

  @UiThread
  public ChatContactsAdapter$ViewHolder_ViewBinding(ChatContactsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type, so
    // both views must exist in list_item_chat_contacts.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
  }
}
