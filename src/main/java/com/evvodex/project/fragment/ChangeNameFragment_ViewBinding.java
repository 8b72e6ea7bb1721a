/*
 * Binds ChangeNameFragment's views for ButterKnife. The constructor, reached from ButterKnife.bind
 * in onViewCreated, looks up each @BindView id in the inflated view and assigns it to the matching
 * fragment field. unbind sets those fields back to null. Every lookup is required, so a layout
 * missing one of these ids, or holding a view of another type, fails at bind time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChangeNameFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ChangeNameFragment target;

  @UiThread
  public ChangeNameFragment_ViewBinding(ChangeNameFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // cast fails.
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditTextName'", EditText.class);
    target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    // Plain View fields need no cast, so the untyped lookup is used.
    target.mVBirthday = Utils.findRequiredView(source, R.id.v_birthday, "field 'mVBirthday'");
    target.mRlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'mRlMan'", RelativeLayout.class);
    target.mRlWoman = Utils.findRequiredViewAsType(source, R.id.rl_woman, "field 'mRlWoman'", RelativeLayout.class);
    target.mTvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'mTvMan'", TextView.class);
    target.mTvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
    target.mVSexMan = Utils.findRequiredView(source, R.id.v_sex_man, "field 'mVSexMan'");
    target.mVSexWoman = Utils.findRequiredView(source, R.id.v_sex_woman, "field 'mVSexWoman'");
    target.mCbMan = Utils.findRequiredViewAsType(source, R.id.cb_man, "field 'mCbMan'", CheckBox.class);
    target.mCbWoman = Utils.findRequiredViewAsType(source, R.id.cb_woman, "field 'mCbWoman'", CheckBox.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views; reading them afterwards
    // gives null.
    target.mEditTextName = null;
    target.mRlBirthday = null;
    target.mVBirthday = null;
    target.mRlMan = null;
    target.mRlWoman = null;
    target.mTvMan = null;
    target.mTvWoman = null;
    target.mVSexMan = null;
    target.mVSexWoman = null;
    target.mCbMan = null;
    target.mCbWoman = null;
    target.mLlHead = null;
    target.mTvBirthday = null;
  }
}
