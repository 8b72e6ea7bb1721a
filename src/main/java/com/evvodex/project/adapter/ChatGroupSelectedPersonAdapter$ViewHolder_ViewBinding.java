/*
 * Attaches the selected-person avatar view to ChatGroupSelectedPersonAdapter's ViewHolder by
 * finding iv_head in the row. It clears the view in unbind(), which throws if called a second
 * time.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ChatGroupSelectedPersonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatGroupSelectedPersonAdapter.ViewHolder target;

  @UiThread
  public ChatGroupSelectedPersonAdapter$ViewHolder_ViewBinding(
      ChatGroupSelectedPersonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks iv_head or if that view is not a UserIconView.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupSelectedPersonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
  }
}
