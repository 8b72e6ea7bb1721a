/*
 * Binds and releases the search banner field of a ChatSelectFileFragment. The constructor requires
 * a view with id search_banner of type SearchBannerView, and unbind clears it once. A second
 * unbind call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class ChatSelectFileFragment_ViewBinding implements Unbinder {
  private ChatSelectFileFragment target;

  @UiThread
  public ChatSelectFileFragment_ViewBinding(ChatSelectFileFragment target, View source) {
    this.target = target;

    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBannerView = null;
  }
}
