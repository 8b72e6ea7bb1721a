/*
 * Finds the eight views of a welfare activity row inside the inflated item view and stores them on
 * PublicWelfareAdapter.ViewHolder. unbind nulls each field and forgets the holder. The holder's
 * constructor reads tvType right after binding, so these lookups must have set it by then.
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
import com.evvodex.project.view.CustomRoundAngleImageView;

public class PublicWelfareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareAdapter.ViewHolder target;

  @UiThread
  public PublicWelfareAdapter$ViewHolder_ViewBinding(PublicWelfareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view with this id must be a CustomRoundAngleImageView, not just any image view, or the
    // typed lookup throws.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iconView'", CustomRoundAngleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReceiveNum = Utils.findRequiredViewAsType(source, R.id.tv_receive_num, "field 'tvReceiveNum'", TextView.class);
    target.tvWaitGetNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_get_num, "field 'tvWaitGetNum'", TextView.class);
    target.tvDayRemaining = Utils.findRequiredViewAsType(source, R.id.tv_day_remaining, "field 'tvDayRemaining'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvReceiveNum = null;
    target.tvWaitGetNum = null;
    target.tvDayRemaining = null;
    target.tvType = null;
    target.llBottom = null;
  }
}
