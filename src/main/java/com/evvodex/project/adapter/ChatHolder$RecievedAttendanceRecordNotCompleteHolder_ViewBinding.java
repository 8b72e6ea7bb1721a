/*
 * Looks up the date, content and view-detail TextViews of a
 * RecievedAttendanceRecordNotCompleteHolder row and assigns them to the holder. unbind later nulls
 * all three, together with the binder's own reference to the holder.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedAttendanceRecordNotCompleteHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedAttendanceRecordNotCompleteHolder target;

  @UiThread
  public ChatHolder$RecievedAttendanceRecordNotCompleteHolder_ViewBinding(ChatHolder.RecievedAttendanceRecordNotCompleteHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'mBtnViewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local first, so the field can be nulled before the view fields are
    // cleared; a repeat call then sees null and throws.
    ChatHolder.RecievedAttendanceRecordNotCompleteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
    target.mBtnViewDetail = null;
  }
}
