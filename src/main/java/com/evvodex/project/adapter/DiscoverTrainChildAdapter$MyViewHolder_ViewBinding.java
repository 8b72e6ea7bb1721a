/*
 * Connects a DiscoverTrainChildAdapter.MyViewHolder to the nine views of a training video row: the
 * screenshot, name, duration, play, comment and like counts, the like icon, and the comment and
 * like containers. The constructor finds each required view by its id under the source view and
 * assigns it, cast to its type, to the holder's field. unbind releases the holder and nulls the
 * same fields. The two calls must run in that order, and unbind works only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DiscoverTrainChildAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DiscoverTrainChildAdapter.MyViewHolder target;

  @UiThread
  public DiscoverTrainChildAdapter$MyViewHolder_ViewBinding(
      DiscoverTrainChildAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted field text is what the lookup reports if the view is missing or is not an
    // ImageView.
    target.mIvVideoScreenShot =
        Utils.findRequiredViewAsType(source, R.id.iv_video_screen_shot, "field 'mIvVideoScreenShot'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration =
        Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvPlayCount =
        Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mTvCommentCount =
        Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The comment and like containers are bound even though the adapter's shown binding code sets
    // no listeners on them.
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTrainChildAdapter.MyViewHolder target = this.target;
    // target is nulled on the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoScreenShot = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mTvPlayCount = null;
    target.mTvCommentCount = null;
    target.mLlComment = null;
    target.mTvLikeCount = null;
    target.mIvLike = null;
    target.mLlLike = null;
  }
}
