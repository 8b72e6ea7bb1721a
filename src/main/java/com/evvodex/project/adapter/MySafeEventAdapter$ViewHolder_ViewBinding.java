/*
 * Binds the five views of a safe-event row into the holder's fields and clears them again. The
 * constructor looks each view up by id, and unbind nulls the same fields. Because unbind takes and
 * nulls the stored target first, it can run only once; a second call throws.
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

public class MySafeEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySafeEventAdapter.ViewHolder target;

  @UiThread
  public MySafeEventAdapter$ViewHolder_ViewBinding(MySafeEventAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the row or the view has another type,
    // and the quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySafeEventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.friendCircleView = null;
    target.tvAddress = null;
  }
}
