/*
 * Fills a RecievedManagerCheckScorePercentHolder with its date, project name, score, score level
 * and view-detail TextViews, all found by id under the row view. Compared with the manager score
 * binding, it swaps tv_manager and tv_content for tv_project_name and btn_view_detail. unbind
 * clears all five.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedManagerCheckScorePercentHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedManagerCheckScorePercentHolder target;

  /**
   * A row that lacks any of these ids aborts binding at the first missing one with
   * IllegalStateException, leaving the fields assigned before it already set.
   */
  @UiThread
  public ChatHolder$RecievedManagerCheckScorePercentHolder_ViewBinding(ChatHolder.RecievedManagerCheckScorePercentHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvScoreLevel = Utils.findRequiredViewAsType(source, R.id.tv_score_level, "field 'mTvScoreLevel'", TextView.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'mBtnViewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedManagerCheckScorePercentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvProjectName = null;
    target.mTvScore = null;
    target.mTvScoreLevel = null;
    target.mBtnViewDetail = null;
  }
}
