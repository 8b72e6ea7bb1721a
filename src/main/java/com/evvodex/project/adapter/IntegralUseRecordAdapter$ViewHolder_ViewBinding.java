/*
 * Binds the title, time and number text views of an IntegralUseRecordAdapter row holder by id from
 * the row view, failing if any of them is missing or is not a TextView. unbind() clears all three
 * fields again.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IntegralUseRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralUseRecordAdapter.ViewHolder target;

  @UiThread
  public IntegralUseRecordAdapter$ViewHolder_ViewBinding(IntegralUseRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralUseRecordAdapter.ViewHolder target = this.target;
    // target is nulled before the fields so that unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvNumber = null;
  }
}
