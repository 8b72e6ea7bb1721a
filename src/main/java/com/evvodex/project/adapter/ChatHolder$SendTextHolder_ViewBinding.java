/*
 * Binds a SendTextHolder's user id label and its message view, the latter as a JustifyTextView,
 * and clears both in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.JustifyTextView;

public class ChatHolder$SendTextHolder_ViewBinding implements Unbinder {
  private ChatHolder.SendTextHolder target;

  @UiThread
  public ChatHolder$SendTextHolder_ViewBinding(ChatHolder.SendTextHolder target, View source) {
    this.target = target;

    target.mTvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'mTvUserid'", TextView.class);
    // The required type is JustifyTextView, so a plain TextView at tv_chatcontent makes this
    // lookup throw, while the received text binding accepts one there.
    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", JustifyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.SendTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserid = null;
    target.mTvChatcontent = null;
  }
}
