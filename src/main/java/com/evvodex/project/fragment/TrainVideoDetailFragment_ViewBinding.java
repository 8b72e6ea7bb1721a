/*
 * Fills the video-detail fragment's view fields from its inflated layout on the UI thread and sets
 * them all back to null in unbind. The fields cover the back and share buttons, the video surface
 * container and player, and the comment input. They also cover two no-network panels and a
 * mobile-network panel, each with its buttons. The constructor must run once the layout exists,
 * and unbind may run only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CommentInputView;
import com.evvodex.project.view.TrainVideoPlayer;

public class TrainVideoDetailFragment_ViewBinding implements Unbinder {
  private TrainVideoDetailFragment target;

  @UiThread
  public TrainVideoDetailFragment_ViewBinding(TrainVideoDetailFragment target, View source) {
    this.target = target;

    // The status bar stub is looked up with findRequiredView, which does no class check, so any
    // View type in the layout is accepted.
    target.mViewStatusBarStub = Utils.findRequiredView(source, R.id.view_statusbar_stub, "field 'mViewStatusBarStub'");
    // Each of the remaining lookups also checks the view's class. A missing id or a wrong type
    // throws and names the field, leaving the fields bound before it already set.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mVideoSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.videoSurfaceContainer, "field 'mVideoSurfaceContainer'", FrameLayout.class);
    target.mCommentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'mCommentInputView'", CommentInputView.class);
    target.mBtnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'mBtnRefreshNetwork'", TextView.class);
    target.mLlNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'mLlNoNetwork'", LinearLayout.class);
    target.mTvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'mTvNoNetwork'", TextView.class);
    target.mBtnContinuePlay = Utils.findRequiredViewAsType(source, R.id.btn_continue_play, "field 'mBtnContinuePlay'", TextView.class);
    target.mBtnRePlay = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'mBtnRePlay'", TextView.class);
    target.mLlMobileNetworkContinue = Utils.findRequiredViewAsType(source, R.id.ll_mobile_network_continue, "field 'mLlMobileNetworkContinue'", LinearLayout.class);
    target.mBtnRefreshNetwork2 = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network2, "field 'mBtnRefreshNetwork2'", TextView.class);
    target.mLlNoNetwork2 = Utils.findRequiredViewAsType(source, R.id.ll_no_network2, "field 'mLlNoNetwork2'", LinearLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", TrainVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainVideoDetailFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing all fourteen views, the player included, lets the fragment drop its view
    // hierarchy. The fields must not be used after this.
    target.mViewStatusBarStub = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mVideoSurfaceContainer = null;
    target.mCommentInputView = null;
    target.mBtnRefreshNetwork = null;
    target.mLlNoNetwork = null;
    target.mTvNoNetwork = null;
    target.mBtnContinuePlay = null;
    target.mBtnRePlay = null;
    target.mLlMobileNetworkContinue = null;
    target.mBtnRefreshNetwork2 = null;
    target.mLlNoNetwork2 = null;
    target.mVideoPlayer = null;
  }
}
