/*
 * Binds the comment row's avatar, commenter name, comment text and date views into
 * TrainVideoDetailAdapter.MyViewHolder, and sets them to null in unbind. The avatar is looked up
 * as a UserIconView so the adapter can call its face loading method on it. unbind throws
 * IllegalStateException if it is called after the bindings were already cleared.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class TrainVideoDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TrainVideoDetailAdapter.MyViewHolder target;

  @UiThread
  public TrainVideoDetailAdapter$MyViewHolder_ViewBinding(TrainVideoDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The class argument casts the found view, so a view of another class at iv_user makes the
    // lookup fail instead of returning it.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvCommenter = Utils.findRequiredViewAsType(source, R.id.tv_commenter, "field 'mTvCommenter'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mTvCommentDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainVideoDetailAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mTvCommenter = null;
    target.mTvComment = null;
    target.mTvCommentDate = null;
  }
}
