/*
 * Assigns the five view fields of MyQRCodeFramgent by id and type from the inflated layout, and
 * nulls them again on unbind so the fragment drops its view references. Each lookup is required,
 * so a missing id or a view of another type fails here in the constructor instead of leaving a
 * null field for init to trip over later.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class MyQRCodeFramgent_ViewBinding implements Unbinder {
  private MyQRCodeFramgent target;

  @UiThread
  public MyQRCodeFramgent_ViewBinding(MyQRCodeFramgent target, View source) {
    this.target = target;

    target.mCivUser = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'mCivUser'", UserIconView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeFramgent target = this.target;
    // A second unbind throws IllegalStateException, because the first clears target before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivUser = null;
    target.mIvState = null;
    target.mTvUsername = null;
    target.mTvJob = null;
    target.mIvQrcode = null;
  }
}
