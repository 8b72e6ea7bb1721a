/*
 * Attaches a FriendCircleIssueAdapter.ViewHolder's five view fields to the matching children of
 * its item view, and later detaches them. The constructor looks up each id in the source view,
 * checks its type and stores it in the holder. unbind clears those same fields and can succeed
 * only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class FriendCircleIssueAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private FriendCircleIssueAdapter.ViewHolder target;

  @UiThread
  public FriendCircleIssueAdapter$ViewHolder_ViewBinding(FriendCircleIssueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name appears in that error.
    target.ratioImageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ratioImageView'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleIssueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails at the null check above.
    this.target = null;

    target.ratioImageView = null;
    target.ivDel = null;
    target.ivHead = null;
    target.tvName = null;
    target.rlParent = null;
  }
}
