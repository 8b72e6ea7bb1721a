/*
 * Sets the date and count TextViews of a RecievedWorkTypePersonChangeHolder from the row view and
 * nulls them in unbind, using the same ids as the today check-in binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedWorkTypePersonChangeHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedWorkTypePersonChangeHolder target;

  @UiThread
  public ChatHolder$RecievedWorkTypePersonChangeHolder_ViewBinding(ChatHolder.RecievedWorkTypePersonChangeHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable after this.target is nulled, so its fields can
    // still be cleared.
    ChatHolder.RecievedWorkTypePersonChangeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvCount = null;
  }
}
