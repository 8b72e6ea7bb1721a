/*
 * Fills the five view fields of a SafeEventAdapter.ViewHolder from a row view, and empties them
 * again on unbind. The constructor looks each view up by resource id in the source view and stores
 * it with its expected type; unbind() nulls the same fields. Each binding can be unbound once: the
 * first call clears target, so a second call fails the check and throws IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FriendCircleView;

/**
 * @desc:  安全事件列表
 */
public class SafeEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeEventAdapter.ViewHolder target;

  @UiThread
  public SafeEventAdapter$ViewHolder_ViewBinding(SafeEventAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing from the row
    // layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeEventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.friendCircleView = null;
    target.tvAddress = null;
  }
}
