/*
 * Copies four TextViews from a chat row's view into a RecievedAgeOlderForClassHolder and later
 * clears them. The constructor runs when ButterKnife.bind is called on that holder. It looks up
 * each id and writes the result into the holder's package-visible field. unbind nulls those fields
 * and the stored holder, so each binder can be unbound only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedAgeOlderForClassHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedAgeOlderForClassHolder target;

  @UiThread
  public ChatHolder$RecievedAgeOlderForClassHolder_ViewBinding(ChatHolder.RecievedAgeOlderForClassHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvManPersent = Utils.findRequiredViewAsType(source, R.id.tv_man_percent, "field 'mTvManPersent'", TextView.class);
    target.mTvWomanPersent = Utils.findRequiredViewAsType(source, R.id.tv_woman_persent, "field 'mTvWomanPersent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedAgeOlderForClassHolder target = this.target;
    // A second unbind finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvClassName = null;
    target.mTvManPersent = null;
    target.mTvWomanPersent = null;
  }
}
