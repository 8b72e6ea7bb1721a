/*
 * Assigns a RecievedFileHolder's file-type icon, name, size and progress bar from the row view and
 * clears them in unbind. The holder's mIvMsgStatus has no binding here and keeps whatever the
 * holder's constructor found.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedFileHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedFileHolder target;

  @UiThread
  public ChatHolder$RecievedFileHolder_ViewBinding(ChatHolder.RecievedFileHolder target, View source) {
    this.target = target;

    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
    // pb_sending is also the id BaseSendHolder uses for its progress bar; here it fills the
    // received holder's own mPbSending.
    target.mPbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mPbSending'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedFileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFileType = null;
    target.mTvFileName = null;
    target.mTvFileSize = null;
    target.mPbSending = null;
  }
}
