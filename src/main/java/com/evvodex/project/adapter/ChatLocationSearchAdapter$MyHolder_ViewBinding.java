/*
 * Ties a ChatLocationSearchAdapter.MyHolder to the address and name text views of its row, and
 * lets them be released later. The constructor looks up each view by id inside the source view and
 * stores it on the holder. unbind clears both fields and forgets the holder, so each instance can
 * be unbound only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatLocationSearchAdapter$MyHolder_ViewBinding implements Unbinder {
  private ChatLocationSearchAdapter.MyHolder target;

  @UiThread
  public ChatLocationSearchAdapter$MyHolder_ViewBinding(ChatLocationSearchAdapter.MyHolder target, View source) {
    this.target = target;

    // If either id is missing from the source view, or the view found is not a TextView, the
    // lookup throws an exception that names the field.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLocationSearchAdapter.MyHolder target = this.target;
    // A second unbind call finds target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mTvName = null;
  }
}
