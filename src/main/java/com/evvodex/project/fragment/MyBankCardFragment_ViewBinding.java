/*
 * Fills MyBankCardFragment's five view fields with views looked up by id in the given root, and
 * unbind clears those fields and drops the fragment reference.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyBankCardFragment_ViewBinding implements Unbinder {
  private MyBankCardFragment target;

  @UiThread
  public MyBankCardFragment_ViewBinding(MyBankCardFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the named field in its message if the id is missing or the
    // view has the wrong type.
    target.mLlAddCard = Utils.findRequiredViewAsType(source, R.id.ll_add_card, "field 'mLlAddCard'", LinearLayout.class);
    target.mTvAddCard = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    target.mTvLineOpen = Utils.findRequiredViewAsType(source, R.id.tv_line_open, "field 'mTvLineOpen'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty_view, "field 'mEmptyView'");
    target.mBtnAddCard = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'mBtnAddCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAddCard = null;
    target.mTvAddCard = null;
    target.mTvLineOpen = null;
    target.mEmptyView = null;
    target.mBtnAddCard = null;
  }
}
