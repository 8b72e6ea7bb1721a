/*
 * Connects a WorkRecordAdapter.ViewHolder to the views of one inflated row, then releases them.
 * The constructor finds each child of source by resource id and stores it in the matching holder
 * field. unbind clears those same fields and drops the holder, so this object cannot be reused.
 * Construction must come first, and unbind can succeed only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

/**
 * Holds no views itself; every view reference lives on the target holder, so this object only
 * tracks whether that holder is still bound.
 */
public class WorkRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which uses the null value to detect a
   * second unbind.
   */
  private WorkRecordAdapter.ViewHolder target;

  @UiThread
  public WorkRecordAdapter$ViewHolder_ViewBinding(WorkRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is not of the
    // given class, so a row layout lacking any of these ids cannot be bound; the quoted field name
    // is what the error message reports.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.rlSignIn = Utils.findRequiredViewAsType(source, R.id.rl_sign_in, "field 'rlSignIn'", RelativeLayout.class);
    target.userIconSign = Utils.findRequiredViewAsType(source, R.id.iv_head_sign, "field 'userIconSign'", AppCompatImageView.class);
    target.tvNameSign = Utils.findRequiredViewAsType(source, R.id.tv_name_sign, "field 'tvNameSign'", TextView.class);
    target.tvDepartmentSign = Utils.findRequiredViewAsType(source, R.id.tv_department_sign, "field 'tvDepartmentSign'", TextView.class);
    target.tvTimeSign = Utils.findRequiredViewAsType(source, R.id.tv_time_sign, "field 'tvTimeSign'", TextView.class);
    target.tvTypeSign = Utils.findRequiredViewAsType(source, R.id.tv_type_sign, "field 'tvTypeSign'", TextView.class);
    target.tvAddressSign = Utils.findRequiredViewAsType(source, R.id.tv_address_sign, "field 'tvAddressSign'", TextView.class);
    target.ivRevoked = Utils.findRequiredViewAsType(source, R.id.iv_revoked, "field 'ivRevoked'", ImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    // vTop is held only as a plain View, so no class check is made for it.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently succeeding, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be collected while the holder object lives on; this
    // list covers the same fields the constructor set.
    target.userIconView = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvContent = null;
    target.tvPeople = null;
    target.friendCircleView = null;
    target.tvAddress = null;
    target.llNormal = null;
    target.rlSignIn = null;
    target.userIconSign = null;
    target.tvNameSign = null;
    target.tvDepartmentSign = null;
    target.tvTimeSign = null;
    target.tvTypeSign = null;
    target.tvAddressSign = null;
    target.ivRevoked = null;
    target.rlDelete = null;
    target.vTop = null;
  }
}
