/*
 * Attaches a location row's views to ChatLocationInfoAdapter.MyHolder. The constructor stores the
 * address, name and selection-mark views found in the row, and unbind() clears them once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatLocationInfoAdapter$MyHolder_ViewBinding implements Unbinder {
  private ChatLocationInfoAdapter.MyHolder target;

  @UiThread
  public ChatLocationInfoAdapter$MyHolder_ViewBinding(ChatLocationInfoAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Each lookup throws if its id is missing or the view is of another type; the selection mark
    // must be an ImageView.
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLocationInfoAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() throw.
    this.target = null;

    target.mTvAddress = null;
    target.mTvName = null;
    target.mIvSelected = null;
  }
}
