/*
 * Binds the length label and voice icon of a SendAudioHolder, the two views annotated there. The
 * send status and translate views that the holder finds itself are left alone. unbind clears the
 * two.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$SendAudioHolder_ViewBinding implements Unbinder {
  private ChatHolder.SendAudioHolder target;

  @UiThread
  public ChatHolder$SendAudioHolder_ViewBinding(ChatHolder.SendAudioHolder target, View source) {
    this.target = target;

    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    // Runs in a different order from the holder's field declarations, which has no effect because
    // each lookup is independent.
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.SendAudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLength = null;
    target.mIvVoice = null;
  }
}
