/*
 * Wires MyFileFragment's five annotated view fields to views found by id under the given root, and
 * clears them again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class MyFileFragment_ViewBinding implements Unbinder {
  private MyFileFragment target;

  @UiThread
  public MyFileFragment_ViewBinding(MyFileFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, with the field name
    // in the message.
    target.mGroupCheck = Utils.findRequiredViewAsType(source, R.id.group_check, "field 'mGroupCheck'", LinearLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelected'", TextView.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mBtnDownload'", TextView.class);
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFileFragment target = this.target;
    // A second unbind throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to its views.
    target.mGroupCheck = null;
    target.mCheckbox = null;
    target.mTvSelected = null;
    target.mBtnDownload = null;
    target.mFilterTabView = null;
  }
}
