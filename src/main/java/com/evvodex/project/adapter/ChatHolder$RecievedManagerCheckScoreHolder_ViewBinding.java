/*
 * Resolves the five TextViews of a RecievedManagerCheckScoreHolder row (date, manager, score,
 * score level and content) and stores them in the holder. unbind drops the holder reference first
 * and then clears each field, leaving the holder with no view references.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedManagerCheckScoreHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedManagerCheckScoreHolder target;

  @UiThread
  public ChatHolder$RecievedManagerCheckScoreHolder_ViewBinding(ChatHolder.RecievedManagerCheckScoreHolder target,
      View source) {
    this.target = target;

    // The third argument only names the field in the exception message when the lookup fails; it
    // does not affect which view is found.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'mTvManager'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvScoreLevel = Utils.findRequiredViewAsType(source, R.id.tv_score_level, "field 'mTvScoreLevel'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedManagerCheckScoreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvManager = null;
    target.mTvScore = null;
    target.mTvScoreLevel = null;
    target.mTvContent = null;
  }
}
