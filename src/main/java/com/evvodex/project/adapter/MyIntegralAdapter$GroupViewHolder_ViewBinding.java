/*
 * Looks up the four header-row views of MyIntegralAdapter.GroupViewHolder in the item view by id,
 * stores them in the holder's fields, and clears them again on unbind. The constructor fails if an
 * id is missing, or if one of the three text views is not a TextView. The quoted field name labels
 * that error.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class MyIntegralAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private MyIntegralAdapter.GroupViewHolder target;

  @UiThread
  public MyIntegralAdapter$GroupViewHolder_ViewBinding(MyIntegralAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvGroupTag = Utils.findRequiredView(source, R.id.tv_group_tag, "field 'tvGroupTag'");
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvEarn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'tvEarn'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralAdapter.GroupViewHolder target = this.target;
    // A second unbind finds target already null and throws here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTag = null;
    target.tvGroupName = null;
    target.tvEarn = null;
    target.tvCost = null;
  }
}
