/*
 * Ties a ChatNewFriendListAdapter.ViewHolder to the avatar, name, message and status views of a
 * friend-request row. The constructor finds each view by id in the source view and assigns it to
 * the holder, checking its type. unbind clears all four references and forgets the holder, so each
 * instance can be unbound only once.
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

public class ChatNewFriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatNewFriendListAdapter.ViewHolder target;

  @UiThread
  public ChatNewFriendListAdapter$ViewHolder_ViewBinding(ChatNewFriendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar is expected to be a UserIconView. Any other view type with this id makes the
    // lookup throw.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNewFriendListAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvState = null;
  }
}
