/*
 * Binds the header views of the video detail screen. The constructor looks up each required view
 * in the inflated header by id, casts it, and stores it in the matching field of the holder.
 * unbind later clears those fields. The holder reference is kept only so unbind can reach it, and
 * unbind may run just once: a second call finds the reference already cleared and throws
 * IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FlowLayoutView;

public class TrainVideoDetailFragment$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses null as its "already cleared" marker.
   */
  private TrainVideoDetailFragment.HeaderHolder target;

  @UiThread
  public TrainVideoDetailFragment$HeaderHolder_ViewBinding(TrainVideoDetailFragment.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, if the id is absent or the
    // view has another type. The header layout must therefore contain all nine views with these
    // exact types.
    target.mTvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mTvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'mTvProvider'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mVideoTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.video_tag_flow_layout, "field 'mVideoTagFlowLayout'", FlowLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainVideoDetailFragment.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails on the null check above
    // instead of running twice.
    this.target = null;

    target.mTvVideoName = null;
    target.mIvLike = null;
    target.mTvLikeCount = null;
    target.mLlLike = null;
    target.mTvPlayCount = null;
    target.mTvProvider = null;
    target.mTvContent = null;
    target.mTvCommentCount = null;
    target.mVideoTagFlowLayout = null;
  }
}
