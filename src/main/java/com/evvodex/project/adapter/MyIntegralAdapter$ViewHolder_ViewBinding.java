/*
 * Fills the title, time and number TextView fields of MyIntegralAdapter.ViewHolder from the record
 * row's view ids when constructed. unbind nulls them so the holder no longer refers to those
 * views.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyIntegralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyIntegralAdapter.ViewHolder target;

  @UiThread
  public MyIntegralAdapter$ViewHolder_ViewBinding(MyIntegralAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the null check above and
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvNumber = null;
  }
}
