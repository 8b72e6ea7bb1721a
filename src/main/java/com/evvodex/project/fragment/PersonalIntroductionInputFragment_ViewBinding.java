/*
 * Assigns the EditText and TextView of a PersonalIntroductionInputFragment from source, each
 * required and type-checked, and unbind clears both fields.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PersonalIntroductionInputFragment_ViewBinding implements Unbinder {
  private PersonalIntroductionInputFragment target;

  @UiThread
  public PersonalIntroductionInputFragment_ViewBinding(PersonalIntroductionInputFragment target, View source) {
    this.target = target;

    // Throws when et_input is missing from source or is not an EditText.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalIntroductionInputFragment target = this.target;
    // A second unbind call on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mTvTip = null;
  }
}
