/*
 * Binds the views of a notice row to the fields of NoticeHomeAdapter.ViewHolder, and clears those
 * fields again on unbind. The constructor looks up each view by resource id inside source and
 * casts it to the type its field expects; ButterKnife fails at once if a required view is missing.
 * Unbinding is allowed once only, because the binding forgets its target before it nulls the
 * fields.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class NoticeHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeHomeAdapter.ViewHolder target;

  @UiThread
  public NoticeHomeAdapter$ViewHolder_ViewBinding(NoticeHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    // lineBottom is only shown or hidden, so it is bound as a plain View with no cast.
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeHomeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.rlCheck = null;
    target.lineBottom = null;
  }
}
