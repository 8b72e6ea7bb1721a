/*
 * Binds WishAddFragment's text field, image selector and area item by id from the given root in
 * the constructor, and unbind nulls them again. Each lookup is required and type-checked, so a
 * missing or mistyped view throws at bind time. Calling unbind twice throws IllegalStateException,
 * because target is cleared on the first call.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.SettingItemView;

public class WishAddFragment_ViewBinding implements Unbinder {
  private WishAddFragment target;

  @UiThread
  public WishAddFragment_ViewBinding(WishAddFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mSivImage = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSivImage'", SelectImageView.class);
    target.mSivArea = Utils.findRequiredViewAsType(source, R.id.siv_area, "field 'mSivArea'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mSivImage = null;
    target.mSivArea = null;
  }
}
