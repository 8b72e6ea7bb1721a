/*
 * Connects a ChatWarnManagerCheckScorePercentDetailAdapter.MyViewHolder to its row: the
 * constructor finds the user name, score and result texts and the divider by id and stores them on
 * the holder, and unbind sets them back to null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatWarnManagerCheckScorePercentDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatWarnManagerCheckScorePercentDetailAdapter.MyViewHolder target;

  @UiThread
  public ChatWarnManagerCheckScorePercentDetailAdapter$MyViewHolder_ViewBinding(ChatWarnManagerCheckScorePercentDetailAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each text lookup throws an IllegalStateException naming the field if the id is missing or
    // the view is not a TextView.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    // The divider needs only to exist; it is stored as a plain View.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWarnManagerCheckScorePercentDetailAdapter.MyViewHolder target = this.target;
    // Nulling target first means a second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvScore = null;
    target.mTvResult = null;
    target.mViewLine = null;
  }
}
