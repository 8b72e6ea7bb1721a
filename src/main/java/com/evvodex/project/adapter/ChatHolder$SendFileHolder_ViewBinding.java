/*
 * Fills a SendFileHolder's file-type icon, name, size, percentage label and loading container from
 * the row view, and clears them in unbind. Unlike the received file binding, it binds no progress
 * bar; the send holder's pb_sending view comes from BaseSendHolder instead.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$SendFileHolder_ViewBinding implements Unbinder {
  private ChatHolder.SendFileHolder target;

  @UiThread
  public ChatHolder$SendFileHolder_ViewBinding(ChatHolder.SendFileHolder target, View source) {
    this.target = target;

    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    // ll_loading must be a LinearLayout, as in the image bindings that share this id.
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.SendFileHolder target = this.target;
    // Throws rather than clearing twice, so each bind can be paired with at most one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFileType = null;
    target.mTvFileName = null;
    target.mTvFileSize = null;
    target.mPercentage = null;
    target.mLlLoading = null;
  }
}
