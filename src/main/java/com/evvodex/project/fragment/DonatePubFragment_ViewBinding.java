/*
 * Connects DonatePubFragment to its layout. The constructor finds fourteen views by id in the
 * given root and stores each in the matching fragment field: text inputs, setting rows, check
 * boxes, the image selector and a count modifier. findRequiredViewAsType fails with an exception
 * naming the field when a view is missing or has the wrong type, so the layout must contain every
 * id. unbind clears those fields so the fragment no longer refers to the views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.SettingItemView;

public class DonatePubFragment_ViewBinding implements Unbinder {
  private DonatePubFragment target;

  @UiThread
  public DonatePubFragment_ViewBinding(DonatePubFragment target, View source) {
    // Target is kept so unbind can later clear the same fragment's fields.
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", AppCompatEditText.class);
    target.mEditContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mEditContentLimit'", TextView.class);
    target.mImageLimit = Utils.findRequiredViewAsType(source, R.id.tv_image_limit, "field 'mImageLimit'", TextView.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEditPrice'", EditText.class);
    target.mSivSortView = Utils.findRequiredViewAsType(source, R.id.siv_sort, "field 'mSivSortView'", SettingItemView.class);
    target.mSivLocationView = Utils.findRequiredViewAsType(source, R.id.siv_location, "field 'mSivLocationView'", SettingItemView.class);
    target.mSivUnitView = Utils.findRequiredViewAsType(source, R.id.siv_unit, "field 'mSivUnitView'", SettingItemView.class);
    target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSelectImageView'", SelectImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mSivTypeView = Utils.findRequiredViewAsType(source, R.id.siv_type, "field 'mSivTypeView'", SettingItemView.class);
    target.mSivSendTypeView = Utils.findRequiredViewAsType(source, R.id.siv_send_type, "field 'mSivSendTypeView'", SettingItemView.class);
    target.mChkAgreement = Utils.findRequiredViewAsType(source, R.id.chk_agreement, "field 'mChkAgreement'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mSmvDonateCount = Utils.findRequiredViewAsType(source, R.id.smv_donate_num, "field 'mSmvDonateCount'", ScoreModifyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonatePubFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a binding added above needs a matching
    // line below.
    target.mEditText = null;
    target.mEditContentLimit = null;
    target.mImageLimit = null;
    target.mEditPrice = null;
    target.mSivSortView = null;
    target.mSivLocationView = null;
    target.mSivUnitView = null;
    target.mSelectImageView = null;
    target.mCheckBox = null;
    target.mSivTypeView = null;
    target.mSivSendTypeView = null;
    target.mChkAgreement = null;
    target.mTvAgreement = null;
    target.mSmvDonateCount = null;
  }
}
