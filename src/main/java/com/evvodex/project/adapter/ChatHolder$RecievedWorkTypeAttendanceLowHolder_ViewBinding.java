/*
 * Binds a RecievedWorkTypeAttendanceLowHolder to its date label, work-type container and content
 * label, and clears all three in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedWorkTypeAttendanceLowHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedWorkTypeAttendanceLowHolder target;

  @UiThread
  public ChatHolder$RecievedWorkTypeAttendanceLowHolder_ViewBinding(ChatHolder.RecievedWorkTypeAttendanceLowHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Bound as a LinearLayout, so a different container type at ll_work_type_container makes the
    // lookup throw; the views it holds are not bound here.
    target.mLlWorkTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_work_type_container, "field 'mLlWorkTypeContainer'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedWorkTypeAttendanceLowHolder target = this.target;
    // A second call throws here, before any holder field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mLlWorkTypeContainer = null;
    target.mTvContent = null;
  }
}
