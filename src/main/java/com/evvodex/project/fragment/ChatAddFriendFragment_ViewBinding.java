/*
 * Binds the search banner, result list and error image of ChatAddFriendFragment from its layout
 * and clears those three fields again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class ChatAddFriendFragment_ViewBinding implements Unbinder {
  private ChatAddFriendFragment target;

  @UiThread public ChatAddFriendFragment_ViewBinding(ChatAddFriendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mSearchBanner = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBanner'", SearchBannerView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ChatAddFriendFragment target = this.target;
    // unbind is one-shot: the null target left by the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBanner = null;
    target.mRecycleView = null;
    target.mErrorView = null;
  }
}
