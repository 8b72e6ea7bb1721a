/*
 * Binds the thirteen TextViews of IncubatorMeCompanyFragment's layout to the fragment's fields and
 * clears them again. The constructor looks each id up in the inflated root and assigns it, failing
 * fast if a view is missing or has another type. unbind nulls the same thirteen fields so the
 * fragment stops holding the view tree. Construction happens on the UI thread, and unbind is
 * allowed once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IncubatorMeCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private IncubatorMeCompanyFragment target;

  @UiThread
  public IncubatorMeCompanyFragment_ViewBinding(IncubatorMeCompanyFragment target, View source) {
    this.target = target;

    // Each description string only feeds the exception message, so it must match the field it
    // describes for the message to point at the right layout problem.
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
    target.mTvRegisterMoney = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'mTvRegisterMoney'", TextView.class);
    target.mTvCompanyIdcode = Utils.findRequiredViewAsType(source, R.id.tv_company_idcode, "field 'mTvCompanyIdcode'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.mTvCompanyLisence = Utils.findRequiredViewAsType(source, R.id.tv_company_lisence, "field 'mTvCompanyLisence'", TextView.class);
    target.mTvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'mTvCompanyPhone'", TextView.class);
    target.mTvSecurityCode = Utils.findRequiredViewAsType(source, R.id.tv_security_code, "field 'mTvSecurityCode'", TextView.class);
    target.mTvRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tv_register_address, "field 'mTvRegisterAddress'", TextView.class);
    target.mTvProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_project_count, "field 'mTvProjectCount'", TextView.class);
    target.mTvDoing = Utils.findRequiredViewAsType(source, R.id.tv_doing, "field 'mTvDoing'", TextView.class);
    target.mTvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'mTvPause'", TextView.class);
    target.mTvUnstart = Utils.findRequiredViewAsType(source, R.id.tv_unstart, "field 'mTvUnstart'", TextView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorMeCompanyFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the local copy is used for the
    // clearing.
    this.target = null;

    target.mTvProject = null;
    target.mTvRegisterMoney = null;
    target.mTvCompanyIdcode = null;
    target.mTvRegisterTime = null;
    target.mTvCompanyLisence = null;
    target.mTvCompanyPhone = null;
    target.mTvSecurityCode = null;
    target.mTvRegisterAddress = null;
    target.mTvProjectCount = null;
    target.mTvDoing = null;
    target.mTvPause = null;
    target.mTvUnstart = null;
    target.mTvDone = null;
  }
}
