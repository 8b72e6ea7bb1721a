/*
 * Fills a RecievedAgeOlderForProjectHolder's date, content and view-detail fields from the row
 * view, and empties them again in unbind. The view-detail control is bound as a TextView, so the
 * layout's btn_view_detail must be a TextView or a subclass of it.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedAgeOlderForProjectHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedAgeOlderForProjectHolder target;

  @UiThread
  public ChatHolder$RecievedAgeOlderForProjectHolder_ViewBinding(ChatHolder.RecievedAgeOlderForProjectHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has the wrong type.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'mBtnViewDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedAgeOlderForProjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
    target.mBtnViewDetail = null;
  }
}
