/*
 * Wires a RecievedAudioHolder to its voice icon, length label, unread marker and progress bar, the
 * four views that carry @BindView in that holder. The holder's translate views are not touched
 * here. unbind sets the same four back to null.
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

public class ChatHolder$RecievedAudioHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedAudioHolder target;

  @UiThread
  public ChatHolder$RecievedAudioHolder_ViewBinding(ChatHolder.RecievedAudioHolder target, View source) {
    this.target = target;

    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    // iv_unread_voice is looked up as a TextView, matching the holder field's type; an ImageView
    // at that id would make the lookup throw.
    target.mIvUnreadVoice = Utils.findRequiredViewAsType(source, R.id.iv_unread_voice, "field 'mIvUnreadVoice'", TextView.class);
    target.mPbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mPbSending'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedAudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVoice = null;
    target.mTvLength = null;
    target.mIvUnreadVoice = null;
    target.mPbSending = null;
  }
}
