/*
 * Ties a ChatMemberAdapter.ViewHolder to the avatar, name, unauthenticated-label and background
 * views of a member cell. The constructor finds each view by id in the source view and stores it
 * on the holder. unbind nulls all four fields and throws if it is called a second time.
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

public class ChatMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatMemberAdapter.ViewHolder target;

  @UiThread
  public ChatMemberAdapter$ViewHolder_ViewBinding(ChatMemberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // vBg is looked up without a type check because the holder declares it as a plain View.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.tvUnAuth = Utils.findRequiredViewAsType(source, R.id.tv_unauth, "field 'tvUnAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMemberAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvName = null;
    target.vBg = null;
    target.tvUnAuth = null;
  }
}
