/*
 * Wires a recruit-record row holder to its views and later clears them, following Butter Knife's
 * Unbinder contract. The constructor looks up each view by resource id inside the row's root view
 * and stores it in a holder field. unbind sets those same fields back to null so the holder no
 * longer holds the view tree. The binding keeps its own reference to the holder and drops it in
 * unbind, so unbind can run only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectIssueRecruitRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectIssueRecruitRecordAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw when an id is
   * missing from source, and the typed form also fails when the view is not of the given class.
   * The row layout must therefore contain all twenty-one ids with matching widget types; the
   * quoted field name only shapes the error message.
   */
  @UiThread
  public ProjectIssueRecruitRecordAdapter$ViewHolder_ViewBinding(ProjectIssueRecruitRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mVLine = Utils.findRequiredView(source, R.id.iv_line, "field 'mVLine'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvIncubationCenter = Utils.findRequiredViewAsType(source, R.id.tv_incubation_center, "field 'tvIncubationCenter'", TextView.class);
    target.tvQualityTeam = Utils.findRequiredViewAsType(source, R.id.tv_quality_team, "field 'tvQualityTeam'", TextView.class);
    target.tvFormanSize = Utils.findRequiredViewAsType(source, R.id.tv_forman_size, "field 'tvFormanSize'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvWorkWelfare1 = Utils.findRequiredViewAsType(source, R.id.tv_work_welfare1, "field 'tvWorkWelfare1'", TextView.class);
    target.tvWorkWelfare2 = Utils.findRequiredViewAsType(source, R.id.tv_work_welfare2, "field 'tvWorkWelfare2'", TextView.class);
    target.tvWorkWelfare3 = Utils.findRequiredViewAsType(source, R.id.tv_work_welfare3, "field 'tvWorkWelfare3'", TextView.class);
    target.tvWorkWelfare4 = Utils.findRequiredViewAsType(source, R.id.tv_work_welfare4, "field 'tvWorkWelfare4'", TextView.class);
    target.tvWorkWelfare5 = Utils.findRequiredViewAsType(source, R.id.tv_work_welfare5, "field 'tvWorkWelfare5'", TextView.class);
    target.llWorkWelfare = Utils.findRequiredViewAsType(source, R.id.ll_work_welfare, "field 'llWorkWelfare'", LinearLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistant = Utils.findRequiredViewAsType(source, R.id.tv_distant, "field 'tvDistant'", TextView.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectIssueRecruitRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor filled; a field added to the holder must be added
    // in both places.
    target.mVLine = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvAuth = null;
    target.tvIncubationCenter = null;
    target.tvQualityTeam = null;
    target.tvFormanSize = null;
    target.tvContent = null;
    target.tvWorkWelfare1 = null;
    target.tvWorkWelfare2 = null;
    target.tvWorkWelfare3 = null;
    target.tvWorkWelfare4 = null;
    target.tvWorkWelfare5 = null;
    target.llWorkWelfare = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.tvDistant = null;
    target.llStop = null;
    target.mLlMoney = null;
    target.tvMoney = null;
    target.tvUnit = null;
  }
}
