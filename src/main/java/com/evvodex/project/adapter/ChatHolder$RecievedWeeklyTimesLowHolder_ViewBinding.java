/*
 * Gives a RecievedWeeklyTimesLowHolder its date, hours, weekly title and content TextViews from
 * the row view, and sets them to null again in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedWeeklyTimesLowHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to know which holder to clear.
   */
  private ChatHolder.RecievedWeeklyTimesLowHolder target;

  @UiThread
  public ChatHolder$RecievedWeeklyTimesLowHolder_ViewBinding(ChatHolder.RecievedWeeklyTimesLowHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Lookups run in field order, so a missing tv_hours throws after mTvDate has already been
    // assigned.
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mTvHours'", TextView.class);
    target.mTvWeeklyTitle = Utils.findRequiredViewAsType(source, R.id.tv_weekly_title, "field 'mTvWeeklyTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedWeeklyTimesLowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvHours = null;
    target.mTvWeeklyTitle = null;
    target.mTvContent = null;
  }
}
