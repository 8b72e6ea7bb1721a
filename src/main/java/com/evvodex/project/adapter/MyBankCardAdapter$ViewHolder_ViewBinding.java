/*
 * Connects the name, number, logo and background fields of a MyBankCardAdapter.ViewHolder to the
 * row views tv_name, tv_num, iv_logo and iv_bg, and releases them in unbind.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyBankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBankCardAdapter.ViewHolder target;

  @UiThread
  public MyBankCardAdapter$ViewHolder_ViewBinding(MyBankCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception whose message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields makes any later unbind call fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.ivLogo = null;
    target.ivBg = null;
  }
}
