/*
 * Connects a QualityCheckStatisticsAdapter.ViewHolder to the three text views of its row. The
 * constructor looks each view up by id in the row and stores it in the holder, and unbind clears
 * those fields again. A binding is meant to be made once and unbound at most once. ButterKnife's
 * lookup throws when an id is missing or the view has another type.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class QualityCheckStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QualityCheckStatisticsAdapter.ViewHolder target;

  @UiThread
  public QualityCheckStatisticsAdapter$ViewHolder_ViewBinding(QualityCheckStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityCheckStatisticsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTotal = null;
    target.tvNum = null;
  }
}
