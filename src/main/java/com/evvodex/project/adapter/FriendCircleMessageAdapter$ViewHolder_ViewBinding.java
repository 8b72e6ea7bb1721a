/*
 * Attaches the nine view fields of a FriendCircleMessageAdapter.ViewHolder to the matching
 * children of its item view, and later detaches them. The constructor finds each id in the source
 * view, checks its type and stores it in the holder; unbind nulls every one of those fields.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.UserIconView;

public class FriendCircleMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which marks the bindings as cleared.
   */
  private FriendCircleMessageAdapter.ViewHolder target;

  @UiThread
  public FriendCircleMessageAdapter$ViewHolder_ViewBinding(FriendCircleMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The content view is looked up as an ExpandTextView, so the layout must declare tv_content
    // with that class or the lookup throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandTextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.flImg = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvItemContent = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tvItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws instead of nulling the fields again.
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivPraise = null;
    target.flImg = null;
    target.ivImg = null;
    target.ivVideo = null;
    target.tvItemContent = null;
  }
}
