/*
 * Binds the date and project-name TextViews into ChatWarnManagerCheckScorePercentDetailFragment
 * from the given root view, which is the list header. unbind nulls both fields and the target, so
 * a second call throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatWarnManagerCheckScorePercentDetailFragment_ViewBinding implements Unbinder {
  private ChatWarnManagerCheckScorePercentDetailFragment target;

  @UiThread
  public ChatWarnManagerCheckScorePercentDetailFragment_ViewBinding(
      ChatWarnManagerCheckScorePercentDetailFragment target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // The lookup fails at bind time if the header layout has no tv_project_name, or if that view
    // is not a TextView.
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, because this.target is nulled before the fields are
    // cleared.
    ChatWarnManagerCheckScorePercentDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvProjectName = null;
  }
}
