/*
 * Wires the views of one SelectMyFriendAdpater.MyViewHolder row and later releases them. The
 * constructor finds each required view by id in the row's root view and stores it in the holder's
 * matching field. unbind nulls those fields and its own target, so it can run only once for each
 * binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class SelectMyFriendAdpater$MyViewHolder_ViewBinding implements Unbinder {
  private SelectMyFriendAdpater.MyViewHolder target;

  @UiThread
  public SelectMyFriendAdpater$MyViewHolder_ViewBinding(SelectMyFriendAdpater.MyViewHolder target,
      View source) {
    this.target = target;

    // A view missing from the layout, or of another type, makes this lookup throw, and the quoted
    // field name goes into that error message.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMyFriendAdpater.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.tvPosition = null;
    target.checkbox = null;
    target.vLine = null;
  }
}
