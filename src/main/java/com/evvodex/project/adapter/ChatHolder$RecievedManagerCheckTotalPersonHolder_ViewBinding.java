/*
 * Binds the date, project name and content TextViews of a RecievedManagerCheckTotalPersonHolder
 * and unbinds them; the holder's base fields from BaseRecievedHolder are outside this binder.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedManagerCheckTotalPersonHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedManagerCheckTotalPersonHolder target;

  @UiThread
  public ChatHolder$RecievedManagerCheckTotalPersonHolder_ViewBinding(ChatHolder.RecievedManagerCheckTotalPersonHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedManagerCheckTotalPersonHolder target = this.target;
    // The null check turns a second unbind into a clear IllegalStateException instead of a
    // NullPointerException on the first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvProjectName = null;
    target.mTvContent = null;
  }
}
