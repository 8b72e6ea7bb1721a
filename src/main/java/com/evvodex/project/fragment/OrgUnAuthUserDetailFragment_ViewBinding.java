/*
 * Fills the mTvIdNum and mBtnDelete fields of an OrgUnAuthUserDetailFragment from source,
 * requiring each view to exist and be a TextView, and unbind nulls both fields.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgUnAuthUserDetailFragment_ViewBinding implements Unbinder {
  private OrgUnAuthUserDetailFragment target;

  @UiThread
  public OrgUnAuthUserDetailFragment_ViewBinding(OrgUnAuthUserDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view cannot be cast to TextView.
    target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgUnAuthUserDetailFragment target = this.target;
    // A second unbind on the same binding throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIdNum = null;
    target.mBtnDelete = null;
  }
}
