/*
 * Binds the single message-text TextView of a RecievedTextHolder and clears it in unbind; the
 * holder's constructor also assigns this field itself with findViewById from the same id.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedTextHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedTextHolder target;

  @UiThread
  public ChatHolder$RecievedTextHolder_ViewBinding(ChatHolder.RecievedTextHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_chatcontent is missing or not a TextView.
    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChatcontent = null;
  }
}
