/*
 * Binds the five views that IntroduceVideoFragment annotates with @BindView, looked up by ID in
 * the given root view, and clears them on unbind. The constructor runs when ButterKnife.bind is
 * called in onViewCreated.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.TrainVideoPlayer;

public class IntroduceVideoFragment_ViewBinding implements Unbinder {
  private IntroduceVideoFragment target;

  @UiThread
  public IntroduceVideoFragment_ViewBinding(IntroduceVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
    // field name appears in that error message.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", TrainVideoPlayer.class);
    target.mLlNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'mLlNoNetwork'", LinearLayout.class);
    target.mBtnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'mBtnRefreshNetwork'", TextView.class);
    target.mBtnContinuePlay = Utils.findRequiredViewAsType(source, R.id.btn_continue_play, "field 'mBtnContinuePlay'", TextView.class);
    target.mLlMobileNetworkContinue = Utils.findRequiredViewAsType(source, R.id.ll_mobile_network_continue, "field 'mLlMobileNetworkContinue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceVideoFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment keeps no references to the views of its destroyed
    // layout.
    target.mVideoPlayer = null;
    target.mLlNoNetwork = null;
    target.mBtnRefreshNetwork = null;
    target.mBtnContinuePlay = null;
    target.mLlMobileNetworkContinue = null;
  }
}
