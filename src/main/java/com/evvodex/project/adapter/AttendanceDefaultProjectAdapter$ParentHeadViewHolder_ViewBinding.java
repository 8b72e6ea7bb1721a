/*
 * Looks up thirteen views of the project attendance summary header by id inside a source view and
 * stores each one, cast to its expected type, in the matching field of the holder. unbind later
 * clears every one of those fields. The constructor must run first, and unbind works only once: a
 * second call finds no target and throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CurveChartView;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.RingStatisticsView;

public class AttendanceDefaultProjectAdapter$ParentHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AttendanceDefaultProjectAdapter.ParentHeadViewHolder target;

  @UiThread
  public AttendanceDefaultProjectAdapter$ParentHeadViewHolder_ViewBinding(AttendanceDefaultProjectAdapter.ParentHeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType fails with a message naming the quoted
    // field when the id is missing from the inflated layout or the view is not of the given class.
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    target.rsView = Utils.findRequiredViewAsType(source, R.id.rsView, "field 'rsView'", RingStatisticsView.class);
    target.tvTodayAttendance = Utils.findRequiredViewAsType(source, R.id.tv_today_attendance, "field 'tvTodayAttendance'", TextView.class);
    target.tvTeamsNum = Utils.findRequiredViewAsType(source, R.id.tv_teams_num, "field 'tvTeamsNum'", TextView.class);
    target.flowView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flowView'", FlowLayoutView.class);
    target.tvLastDayNum = Utils.findRequiredViewAsType(source, R.id.tv_last_day_num, "field 'tvLastDayNum'", TextView.class);
    target.tvWorkerCount = Utils.findRequiredViewAsType(source, R.id.tv_worker_count, "field 'tvWorkerCount'", TextView.class);
    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'mLineChartView'", CurveChartView.class);
    target.tvAttendanceDetail = Utils.findRequiredViewAsType(source, R.id.tv_attendance_detail, "field 'tvAttendanceDetail'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceDefaultProjectAdapter.ParentHeadViewHolder target = this.target;
    // The target reference is dropped before its fields are nulled, so the binding and the holder
    // stop keeping any of these views reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMinus = null;
    target.ivPlus = null;
    target.tvDate = null;
    target.ivDate = null;
    target.rsView = null;
    target.tvTodayAttendance = null;
    target.tvTeamsNum = null;
    target.flowView = null;
    target.tvLastDayNum = null;
    target.tvWorkerCount = null;
    target.mLineChartView = null;
    target.tvAttendanceDetail = null;
    target.llTop = null;
  }
}
