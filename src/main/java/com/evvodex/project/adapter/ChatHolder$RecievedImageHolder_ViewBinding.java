/*
 * Links a RecievedImageHolder to its picture, progress bar, percentage label and loading
 * container. The holder's constructor already sets these four fields with findViewById. If this
 * binder runs, it replaces them with the same views found by the required lookup, and unbind nulls
 * them.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedImageHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedImageHolder target;

  @UiThread
  public ChatHolder$RecievedImageHolder_ViewBinding(ChatHolder.RecievedImageHolder target, View source) {
    this.target = target;

    target.mIvSendPicture = Utils.findRequiredViewAsType(source, R.id.iv_sendPicture, "field 'mIvSendPicture'", ImageView.class);
    // The id here is progressBar, not the pb_sending used by the file and audio bindings.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    // Must be a LinearLayout at ll_loading or the lookup throws.
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSendPicture = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mLlLoading = null;
  }
}
