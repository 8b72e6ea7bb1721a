/*
 * ButterKnife binding that copies the eight row views from the inflated layout into the fragment's
 * fields, then sets those fields to null again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  /**
   * Looks up each view by id and casts it to SettingItemView; findRequiredViewAsType throws when a
   * view is missing or of another type, and the quoted field name goes into the error message.
   */
  @UiThread
  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    target.mSivCompanyIdcode = Utils.findRequiredViewAsType(source, R.id.siv_company_idcode, "field 'mSivCompanyIdcode'", SettingItemView.class);
    target.mSivCompanyName = Utils.findRequiredViewAsType(source, R.id.siv_company_name, "field 'mSivCompanyName'", SettingItemView.class);
    target.mSivRegisterAddress = Utils.findRequiredViewAsType(source, R.id.siv_register_address, "field 'mSivRegisterAddress'", SettingItemView.class);
    target.mSivRegisterMoney = Utils.findRequiredViewAsType(source, R.id.siv_register_money, "field 'mSivRegisterMoney'", SettingItemView.class);
    target.mSivSecurityCode = Utils.findRequiredViewAsType(source, R.id.siv_security_code, "field 'mSivSecurityCode'", SettingItemView.class);
    target.mSivCompanyPhone = Utils.findRequiredViewAsType(source, R.id.siv_company_phone, "field 'mSivCompanyPhone'", SettingItemView.class);
    target.mSivCompanyLisence = Utils.findRequiredViewAsType(source, R.id.siv_company_lisence, "field 'mSivCompanyLisence'", SettingItemView.class);
    target.mSivRegisterDate = Utils.findRequiredViewAsType(source, R.id.siv_register_date, "field 'mSivRegisterDate'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoFragment target = this.target;
    // Setting target to null before clearing the fields makes a second unbind fail at once with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment holding no references into a layout that has
    // already been torn down.
    target.mSivCompanyIdcode = null;
    target.mSivCompanyName = null;
    target.mSivRegisterAddress = null;
    target.mSivRegisterMoney = null;
    target.mSivSecurityCode = null;
    target.mSivCompanyPhone = null;
    target.mSivCompanyLisence = null;
    target.mSivRegisterDate = null;
  }
}
