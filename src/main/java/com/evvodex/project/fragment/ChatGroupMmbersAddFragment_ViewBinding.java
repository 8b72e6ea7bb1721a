/*
 * Connects the three view fields of ChatGroupMmbersAddFragment to views found in a root view, and
 * releases them again. Each lookup fails if the layout lacks the id or the type differs. unbind
 * clears its target reference before nulling the fields, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class ChatGroupMmbersAddFragment_ViewBinding implements Unbinder {
  private ChatGroupMmbersAddFragment target;

  @UiThread
  public ChatGroupMmbersAddFragment_ViewBinding(ChatGroupMmbersAddFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
    target.mTvGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_group_info, "field 'mTvGroupInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMmbersAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSearchBannerView = null;
    target.mTvGroupInfo = null;
  }
}
