/*
 * Assigns the five layout views of DonatedGoodsFragment by id when ButterKnife.bind runs, and
 * nulls them on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * and unbind throws on a second call because target is cleared the first time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonatedGoodsFragment_ViewBinding implements Unbinder {
  private DonatedGoodsFragment target;

  @UiThread
  public DonatedGoodsFragment_ViewBinding(DonatedGoodsFragment target, View source) {
    this.target = target;

    // The field name in each message identifies which binding failed.
    target.mTvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'mTvSurplusNum'", TextView.class);
    target.mTvDonatedNum = Utils.findRequiredViewAsType(source, R.id.tv_donated_num, "field 'mTvDonatedNum'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonatedGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSurplusNum = null;
    target.mTvDonatedNum = null;
    target.mTvEdit = null;
    target.mTvContact = null;
    target.mTvUnit = null;
  }
}
