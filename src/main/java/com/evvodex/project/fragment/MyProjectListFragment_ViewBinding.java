/*
 * Assigns the two view fields of MyProjectListFragment from the inflated layout and clears them on
 * unbind. Each lookup is required, so a missing id or a wrong view type fails in the constructor
 * rather than leaving a null field.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyProjectListFragment_ViewBinding implements Unbinder {
  private MyProjectListFragment target;

  @UiThread
  public MyProjectListFragment_ViewBinding(MyProjectListFragment target, View source) {
    this.target = target;

    target.mLlNoProject = Utils.findRequiredViewAsType(source, R.id.ll_no_project, "field 'mLlNoProject'", LinearLayout.class);
    target.mBtJoinProject = Utils.findRequiredViewAsType(source, R.id.btn_join_project, "field 'mBtJoinProject'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProjectListFragment target = this.target;
    // unbind works once: target is cleared before the fields, so a second call finds it null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoProject = null;
    target.mBtJoinProject = null;
  }
}
