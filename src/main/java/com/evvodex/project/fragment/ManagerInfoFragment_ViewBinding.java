/*
 * Attaches the five views of ManagerInfoFragment by id from a root view, and detaches them again.
 * The constructor assigns each field, and findRequiredViewAsType fails if an id is absent or has
 * the wrong type. unbind nulls the fields and the stored target.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ManagerInfoFragment_ViewBinding implements Unbinder {
  private ManagerInfoFragment target;

  @UiThread
  public ManagerInfoFragment_ViewBinding(ManagerInfoFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerInfoFragment target = this.target;
    // The first call clears target, so a second unbind finds null and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvJob = null;
    target.mTvPhone = null;
    target.mIvHead = null;
    target.mRlPhone = null;
  }
}
