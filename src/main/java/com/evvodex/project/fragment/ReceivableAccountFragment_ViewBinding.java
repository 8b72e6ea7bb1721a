/*
 * Binds the views of a receivable-account layout to fields of the target fragment, then releases
 * them. The constructor looks up each view id under the given root view with Butter Knife's
 * Utils.findRequiredViewAsType, which throws if the view is missing or has the wrong class, and
 * stores the view on the target. unbind drops this object's reference to the target first, then
 * nulls every bound field, so each binding can be cleared only once.
 */
package com.evvodex.project.fragment;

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

public class ReceivableAccountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; set to null by unbind, and that null is what marks
   * the binding as cleared.
   */
  private ReceivableAccountFragment target;

  @UiThread
  public ReceivableAccountFragment_ViewBinding(ReceivableAccountFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails; the lookup
    // order follows no dependency between views.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvOpenBankName = Utils.findRequiredViewAsType(source, R.id.tv_open_bank_name, "field 'mTvOpenBankName'", TextView.class);
    target.mTvChangeBank = Utils.findRequiredViewAsType(source, R.id.tv_change_bank, "field 'mTvChangeBank'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'mTvAddCar'", TextView.class);
    target.mLlDetailLogo = Utils.findRequiredViewAsType(source, R.id.ll_detail_logo, "field 'mLlDetailLogo'", LinearLayout.class);
    target.mIvBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    target.mTvDetailBankName = Utils.findRequiredViewAsType(source, R.id.tv_detail_bank_name, "field 'mTvDetailBankName'", TextView.class);
    target.mRlBankImg = Utils.findRequiredViewAsType(source, R.id.rl_bank_img, "field 'mRlBankImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivableAccountFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the fragment is released even though its own
    // fields are reset afterwards.
    this.target = null;

    target.mIvBg = null;
    target.mIvLogo = null;
    target.mTvBankName = null;
    target.mTvAccount = null;
    target.mTvOpenBankName = null;
    target.mTvChangeBank = null;
    target.mLlContent = null;
    target.mLlEmpty = null;
    target.mTvAddCar = null;
    target.mLlDetailLogo = null;
    target.mIvBankLogo = null;
    target.mTvDetailBankName = null;
    target.mRlBankImg = null;
  }
}
