/*
 * Binds the single date TextView into ChatWarnAgeOlderDetailFragment from whatever root view it is
 * given. The fragment passes its list header here, not its main layout. unbind clears the field
 * and may be called only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatWarnAgeOlderDetailFragment_ViewBinding implements Unbinder {
  private ChatWarnAgeOlderDetailFragment target;

  @UiThread
  public ChatWarnAgeOlderDetailFragment_ViewBinding(ChatWarnAgeOlderDetailFragment target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWarnAgeOlderDetailFragment target = this.target;
    // Calling unbind a second time throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
  }
}
