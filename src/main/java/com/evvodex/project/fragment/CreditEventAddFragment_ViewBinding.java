/*
 * Assigns the add-event fragment's seven bound view fields by looking up each id in the given root
 * view and casting the result to the field's type. ButterKnife's findRequiredViewAsType throws if
 * a view is missing or of the wrong type, naming the field in the message. unbind nulls the same
 * fields and then clears its target.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CreditEventChoosePersonView;
import com.evvodex.project.view.PhotoSelectView;
import com.evvodex.project.view.SettingItemView;

public class CreditEventAddFragment_ViewBinding implements Unbinder {
  private CreditEventAddFragment target;

  @UiThread
  public CreditEventAddFragment_ViewBinding(CreditEventAddFragment target, View source) {
    this.target = target;

    target.mSivTime = Utils.findRequiredViewAsType(source, R.id.siv_time, "field 'mSivTime'", SettingItemView.class);
    target.mSivQustionType = Utils.findRequiredViewAsType(source, R.id.siv_question_type, "field 'mSivQustionType'", SettingItemView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_adrress, "field 'mEditAddress'", EditText.class);
    target.mPhoneSelectView = Utils.findRequiredViewAsType(source, R.id.phone_select_view, "field 'mPhoneSelectView'", PhotoSelectView.class);
    target.mChooseRelatePersonView = Utils.findRequiredViewAsType(source, R.id.choose_relate_person_view, "field 'mChooseRelatePersonView'", CreditEventChoosePersonView.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled means a second unbind call fails at the check
    // above.
    this.target = null;

    target.mSivTime = null;
    target.mSivQustionType = null;
    target.mEditContent = null;
    target.mEditAddress = null;
    target.mPhoneSelectView = null;
    target.mChooseRelatePersonView = null;
    target.mLlParent = null;
  }
}
