/*
 * Binds the person-selection fragment's filter tab bar, checkbox container group, checkbox row,
 * select-all checkbox and selected-count label from a root view into the fragment's fields, and
 * clears those fields again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class SelectProjectPersonFragment_ViewBinding implements Unbinder {
  private SelectProjectPersonFragment target;

  @UiThread
  public SelectProjectPersonFragment_ViewBinding(SelectProjectPersonFragment target, View source) {
    // The fragment is held so unbind can clear the same fields; a null here marks the binding as
    // already released.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    target.mRlCkbContainer = Utils.findRequiredViewAsType(source, R.id.rl_ckb_container, "field 'mRlCkbContainer'", ViewGroup.class);
    target.mCkbContainer = Utils.findRequiredViewAsType(source, R.id.ckb_container, "field 'mCkbContainer'", LinearLayout.class);
    target.mChkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'mChkAll'", CheckBox.class);
    target.mTvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'mTvSelectedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectPersonFragment target = this.target;
    // A second unbind call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
    target.mRlCkbContainer = null;
    target.mCkbContainer = null;
    target.mChkAll = null;
    target.mTvSelectedNum = null;
  }
}
