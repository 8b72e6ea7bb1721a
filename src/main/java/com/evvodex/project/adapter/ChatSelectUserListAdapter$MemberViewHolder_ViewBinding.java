/*
 * Connects each member row of the user-selection list to its avatar, name text, foot view and
 * checkbox, all found by id in the row when the binding is created. unbind nulls those four holder
 * fields and clears the target, so a second unbind throws.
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

public class ChatSelectUserListAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private ChatSelectUserListAdapter.MemberViewHolder target;

  @UiThread
  public ChatSelectUserListAdapter$MemberViewHolder_ViewBinding(
      ChatSelectUserListAdapter.MemberViewHolder target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The foot view is looked up as a plain View, so its class is not checked.
    target.mVFoot = Utils.findRequiredView(source, R.id.v_foot, "field 'mVFoot'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectUserListAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mVFoot = null;
    target.mCheckBox = null;
  }
}
