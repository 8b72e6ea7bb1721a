/*
 * Connects DonateApplyPubFragment's @BindView fields to views in its layout and later clears them.
 * The constructor looks up each id in source with findRequiredViewAsType. That lookup fails with
 * an error naming the field when a view is missing or of another type, so the layout must contain
 * all twelve ids. unbind nulls every field and drops the target, and a second call throws because
 * the target is already gone.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;

public class DonateApplyPubFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings were cleared.
   */
  private DonateApplyPubFragment target;

  @UiThread
  public DonateApplyPubFragment_ViewBinding(DonateApplyPubFragment target, View source) {
    this.target = target;

    // The quoted field description appears in the error message if this lookup fails.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", AppCompatEditText.class);
    target.mEditContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mEditContentLimit'", TextView.class);
    target.mSmvApplyView = Utils.findRequiredViewAsType(source, R.id.smv_donate_apply_num, "field 'mSmvApplyView'", ScoreModifyView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditName'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEditMobile'", EditText.class);
    target.mSivLocationView = Utils.findRequiredViewAsType(source, R.id.siv_location, "field 'mSivLocationView'", SettingItemView.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEditAddress'", EditText.class);
    target.mSivTypeView = Utils.findRequiredViewAsType(source, R.id.siv_type, "field 'mSivTypeView'", SettingItemView.class);
    target.mChkAgreement = Utils.findRequiredViewAsType(source, R.id.chk_agreement, "field 'mChkAgreement'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateApplyPubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null and must not be used until bound again.
    target.mEditText = null;
    target.mEditContentLimit = null;
    target.mSmvApplyView = null;
    target.mEditName = null;
    target.mEditMobile = null;
    target.mSivLocationView = null;
    target.mEditAddress = null;
    target.mSivTypeView = null;
    target.mChkAgreement = null;
    target.mTvAgreement = null;
    target.mTvApplyNum = null;
    target.llAddress = null;
  }
}
