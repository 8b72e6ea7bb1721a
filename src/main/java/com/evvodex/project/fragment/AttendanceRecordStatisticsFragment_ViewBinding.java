/*
 * Connects the fragment's four view fields to views in the inflated layout and clears them again.
 * The constructor looks each view up by id and casts it to the field's type. unbind nulls every
 * field so the fragment no longer holds the views; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CurveChartView;

public class AttendanceRecordStatisticsFragment_ViewBinding implements Unbinder {
  private AttendanceRecordStatisticsFragment target;

  @UiThread
  public AttendanceRecordStatisticsFragment_ViewBinding(AttendanceRecordStatisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.mCurveChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'mCurveChartView'", CurveChartView.class);
    target.tablayout1 = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'tablayout1'", TabLayout.class);
    target.mCurveChartView1 = Utils.findRequiredViewAsType(source, R.id.line_chart_view1, "field 'mCurveChartView1'", CurveChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceRecordStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.mCurveChartView = null;
    target.tablayout1 = null;
    target.mCurveChartView1 = null;
  }
}
