/*
 * Wires a QualityCheckStatisticsDetailAdapter.ViewHolder to its row layout. The constructor finds
 * every annotated view in the row by id and assigns it to the matching holder field, and unbind
 * sets all of them back to null. Each lookup goes through ButterKnife's Utils, which fails with an
 * exception naming the field when the id is missing or the view has the wrong type. The row layout
 * must therefore contain all twenty views.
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

public class QualityCheckStatisticsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QualityCheckStatisticsDetailAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. The views are looked up only here, so the holder never searches its
   * row for them itself.
   */
  @UiThread
  public QualityCheckStatisticsDetailAdapter$ViewHolder_ViewBinding(
      QualityCheckStatisticsDetailAdapter.ViewHolder target, View source) {
    this.target = target;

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
    // vTop is fetched as a plain View with no type check, matching the holder's View field.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityCheckStatisticsDetailAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails here instead of
    // clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be collected even while the holder object
    // is still referenced.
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
