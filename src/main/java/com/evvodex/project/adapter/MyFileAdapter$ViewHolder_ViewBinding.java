/*
 * Wires the view fields of a MyFileAdapter.ViewHolder to the child views of one list item layout,
 * and later releases them. The constructor looks up each view by id in the given source view and
 * casts it to the field's type. unbind clears those references once; the target is nulled first,
 * so a second call throws instead of running again.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CircleProgressBar;

public class MyFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFileAdapter.ViewHolder target;

  @UiThread
  public MyFileAdapter$ViewHolder_ViewBinding(MyFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the layout or has another view type, the
    // call fails and its error names the quoted field. Removing one of these ids from
    // list_item_my_file therefore breaks holder creation.
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", CircleProgressBar.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes the guard above reject any later
    // unbind.
    this.target = null;

    target.llGroup = null;
    target.ivType = null;
    target.tvName = null;
    target.tvState = null;
    target.checkBox = null;
    target.progressBar = null;
    target.ivState = null;
  }
}
