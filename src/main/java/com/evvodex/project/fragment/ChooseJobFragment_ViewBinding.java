/*
 * Fills the six annotated view fields of ChooseJobFragment from the inflated layout when it is
 * constructed, and sets them back to null in unbind so the fragment stops holding its views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChooseJobFragment_ViewBinding implements Unbinder {
  private ChooseJobFragment target;

  @UiThread
  public ChooseJobFragment_ViewBinding(ChooseJobFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.mCbWork = Utils.findRequiredViewAsType(source, R.id.cb_work, "field 'mCbWork'", CheckBox.class);
    target.mCbForman = Utils.findRequiredViewAsType(source, R.id.cb_forman, "field 'mCbForman'", CheckBox.class);
    target.mRlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'mRlWork'", RelativeLayout.class);
    target.mRlForman = Utils.findRequiredViewAsType(source, R.id.rl_forman, "field 'mRlForman'", RelativeLayout.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseJobFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbWork = null;
    target.mCbForman = null;
    target.mRlWork = null;
    target.mRlForman = null;
    target.mTvNext = null;
    target.mTvTitle = null;
  }
}
