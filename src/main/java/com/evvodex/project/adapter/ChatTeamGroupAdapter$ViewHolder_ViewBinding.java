/*
 * Connects a ChatTeamGroupAdapter.ViewHolder to the views in its row: the constructor looks up the
 * icon, name and badge views by id and stores them on the holder, and unbind drops those
 * references again.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ContactIcon;

public class ChatTeamGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatTeamGroupAdapter.ViewHolder target;

  @UiThread
  public ChatTeamGroupAdapter$ViewHolder_ViewBinding(ChatTeamGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout mismatch fails as soon as the row is bound.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", ContactIcon.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTeamGroupAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.tvProject = null;
  }
}
