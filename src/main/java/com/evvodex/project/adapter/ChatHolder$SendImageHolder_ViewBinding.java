/*
 * Links a SendImageHolder to its picture, percentage label and loading container. These are the
 * same ids as the received image binding without its progressBar. unbind clears the three.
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

public class ChatHolder$SendImageHolder_ViewBinding implements Unbinder {
  private ChatHolder.SendImageHolder target;

  @UiThread
  public ChatHolder$SendImageHolder_ViewBinding(ChatHolder.SendImageHolder target, View source) {
    this.target = target;

    // If the holder's own findViewById already set this field, the lookup here finds the same
    // child by the same id and overwrites it.
    target.mIvSendPicture = Utils.findRequiredViewAsType(source, R.id.iv_sendPicture, "field 'mIvSendPicture'", ImageView.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.SendImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSendPicture = null;
    target.mPercentage = null;
    target.mLlLoading = null;
  }
}
