/*
 * Binds the name text, divider line and right-side ImageView of MyProjectListAdapter.ViewHolder
 * from the row view in the constructor, and nulls them in unbind. vLine is looked up without a
 * type check because the holder declares it as a plain View.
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

public class MyProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyProjectListAdapter.ViewHolder target;

  @UiThread
  public MyProjectListAdapter$ViewHolder_ViewBinding(MyProjectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProjectListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind throws at the check above.
    this.target = null;

    target.tvName = null;
    target.vLine = null;
    target.ivRight = null;
  }
}
