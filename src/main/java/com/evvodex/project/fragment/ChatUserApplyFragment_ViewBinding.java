/*
 * Connects the fragment's mEditAccount to the required edit_account view when constructed, and
 * clears it in unbind, which ButterKnife calls through Unbinder.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatUserApplyFragment_ViewBinding implements Unbinder {
  private ChatUserApplyFragment target;

  @UiThread
  public ChatUserApplyFragment_ViewBinding(ChatUserApplyFragment target, View source) {
    this.target = target;

    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserApplyFragment target = this.target;
    // The target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
  }
}
