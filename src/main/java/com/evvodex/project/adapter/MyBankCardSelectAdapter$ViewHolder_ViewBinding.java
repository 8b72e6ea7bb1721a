/*
 * Connects the five view fields of a MyBankCardSelectAdapter.ViewHolder, including the cb_select
 * check box, to the views of one row, and clears them again in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyBankCardSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBankCardSelectAdapter.ViewHolder target;

  @UiThread
  public MyBankCardSelectAdapter$ViewHolder_ViewBinding(MyBankCardSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the requested class, and the
    // quoted field name appears in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardSelectAdapter.ViewHolder target = this.target;
    // Calling unbind twice is an error, because the first call nulls target before clearing the
    // five fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.ivLogo = null;
    target.ivBg = null;
    target.checkBox = null;
  }
}
