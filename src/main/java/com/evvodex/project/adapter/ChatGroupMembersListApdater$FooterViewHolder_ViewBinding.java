/*
 * Attaches the group-member list's FooterViewHolder to its layout by storing the tv_num TextView
 * found in the footer row. It releases that view in unbind(), which may be called only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatGroupMembersListApdater$FooterViewHolder_ViewBinding implements Unbinder {
  private ChatGroupMembersListApdater.FooterViewHolder target;

  @UiThread
  public ChatGroupMembersListApdater$FooterViewHolder_ViewBinding(
      ChatGroupMembersListApdater.FooterViewHolder target, View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMembersListApdater.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means a repeated unbind() reaches the exception above rather
    // than running again.
    this.target = null;

    target.mTvNum = null;
  }
}
