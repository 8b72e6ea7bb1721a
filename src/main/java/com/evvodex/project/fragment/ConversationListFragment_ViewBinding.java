/*
 * Binds seven views from a fragment's inflated layout into that fragment's fields, then clears
 * them again. The constructor looks up each view by id and casts it, and unbind nulls the same
 * fields once, so unbind must follow construction and run only a single time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ChatUnLoginView;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class ConversationListFragment_ViewBinding implements Unbinder {
  private ConversationListFragment target;

  @UiThread
  public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
    // The stored target lets unbind reach the fields and doubles as the flag for whether bindings
    // are still live.
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name labels that
    // error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mBtnLogin'", TextView.class);
    target.mLlLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_login_container, "field 'mLlLoginContainer'", ChatUnLoginView.class);
    target.mBtnSearchFriend = Utils.findRequiredViewAsType(source, R.id.btn_search_friend, "field 'mBtnSearchFriend'", Button.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", Button.class);
    target.mLlNoMessageContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_message_container, "field 'mLlNoMessageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListFragment target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference keeps the fragment from holding views after unbinding.
    target.mRecycleView = null;
    target.mSrlRefresh = null;
    target.mBtnLogin = null;
    target.mLlLoginContainer = null;
    target.mBtnSearchFriend = null;
    target.mBtnShare = null;
    target.mLlNoMessageContainer = null;
  }
}
