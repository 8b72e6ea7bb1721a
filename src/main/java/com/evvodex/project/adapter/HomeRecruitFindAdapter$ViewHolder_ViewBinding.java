/*
 * Connects each view field of the recruit list's row holder to its widget in the inflated row, and
 * releases those links on unbind. The constructor looks every widget up in source by resource id
 * and stores it in the matching holder field. ButterKnife.bind in the holder's constructor finds
 * this class by its name, so the two must stay paired. unbind then clears the same fields and may
 * run only once per binding.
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

public class HomeRecruitFindAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which also marks the binding as
   * already cleared.
   */
  private HomeRecruitFindAdapter.ViewHolder target;

  @UiThread
  public HomeRecruitFindAdapter$ViewHolder_ViewBinding(HomeRecruitFindAdapter.ViewHolder target, View source) {
    this.target = target;

    // mVLine is looked up as a plain View because the holder declares it that way;
    // findRequiredView fails with the quoted field name in its message when the row layout has no
    // such id.
    target.mVLine = Utils.findRequiredView(source, R.id.iv_line, "field 'mVLine'");
    // findRequiredViewAsType also casts to the given class, so a layout widget of another type
    // fails here at bind time instead of at its first use.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvIncubationCenter =
        Utils.findRequiredViewAsType(source, R.id.tv_incubation_center, "field 'tvIncubationCenter'", TextView.class);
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
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecruitFindAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a call running partway still counts as
    // unbound.
    this.target = null;

    // Nulling every field drops the holder's references to the row's widgets, so the holder no
    // longer keeps them reachable.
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
    target.mLlMoney = null;
    target.tvMoney = null;
    target.tvUnit = null;
  }
}
