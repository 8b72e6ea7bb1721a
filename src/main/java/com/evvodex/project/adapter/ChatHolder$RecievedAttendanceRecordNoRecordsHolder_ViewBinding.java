/*
 * Gives a RecievedAttendanceRecordNoRecordsHolder its date, content and view-detail TextViews from
 * the row view, and takes them away in unbind. Its lookups match those of the not-complete
 * attendance binding id for id.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedAttendanceRecordNoRecordsHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedAttendanceRecordNoRecordsHolder target;

  /**
   * Must be called on the main thread, as the UiThread annotation declares; source is the inflated
   * row whose children are searched by id.
   */
  @UiThread
  public ChatHolder$RecievedAttendanceRecordNoRecordsHolder_ViewBinding(ChatHolder.RecievedAttendanceRecordNoRecordsHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'mBtnViewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedAttendanceRecordNoRecordsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
    target.mBtnViewDetail = null;
  }
}
