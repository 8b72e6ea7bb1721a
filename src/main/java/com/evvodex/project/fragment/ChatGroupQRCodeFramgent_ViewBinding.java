/*
 * Binds and releases the three views of ChatGroupQRCodeFramgent. The constructor looks up each id
 * in the inflated view and writes the typed view into the matching fragment field. unbind sets
 * those fields back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ContactIcon;

public class ChatGroupQRCodeFramgent_ViewBinding implements Unbinder {
  private ChatGroupQRCodeFramgent target;

  @UiThread
  public ChatGroupQRCodeFramgent_ViewBinding(ChatGroupQRCodeFramgent target, View source) {
    this.target = target;

    target.mIvGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'mIvGroup'", ContactIcon.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupQRCodeFramgent target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGroup = null;
    target.mTvGroupName = null;
    target.mIvQrcode = null;
  }
}
