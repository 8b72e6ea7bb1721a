/*
 * Looks up the date and count TextViews of a RecievedTodayCheckInLowHolder row, stores them in the
 * holder and clears both in unbind. It binds the same two ids as the work-type person change
 * binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedTodayCheckInLowHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedTodayCheckInLowHolder target;

  @UiThread
  public ChatHolder$RecievedTodayCheckInLowHolder_ViewBinding(ChatHolder.RecievedTodayCheckInLowHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedTodayCheckInLowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes the binder single-use; binding the holder again creates a
    // new one.
    this.target = null;

    target.mTvDate = null;
    target.mTvCount = null;
  }
}
