/*
 * Finds each view the fragment needs in the inflated layout and stores it in the fragment's
 * package-visible fields. A lookup fails with a message naming the field when an id is missing or
 * the view has the wrong type. unbind reverses this by nulling every field, and it can succeed
 * only once per binding.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class DonateApplyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; null after unbind.
   */
  private DonateApplyDetailFragment target;

  @UiThread
  public DonateApplyDetailFragment_ViewBinding(DonateApplyDetailFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.tv_vertical_line, "field 'verticalLine'", TextView.class);
    target.tvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'tvApplyState'", TextView.class);
    target.ivFace1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivFace1'", UserIconView.class);
    target.ivFace2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivFace2'", UserIconView.class);
    target.tvDonateSuccess = Utils.findRequiredViewAsType(source, R.id.tv_donate_success, "field 'tvDonateSuccess'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tvUserInfo'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    // centerLine and vEvaluate are declared as plain View, so no type check is needed for them.
    target.centerLine = Utils.findRequiredView(source, R.id.center_line, "field 'centerLine'");
    target.donateSuccessGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'donateSuccessGroup'", RelativeLayout.class);
    target.vEvaluate = Utils.findRequiredView(source, R.id.v_evaluate, "field 'vEvaluate'");
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.tvEevaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEevaluate'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateApplyDetailFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call reaches the guard above.
    this.target = null;

    target.imageView = null;
    target.tvContent = null;
    target.tvApplyCount = null;
    target.verticalLine = null;
    target.tvApplyState = null;
    target.ivFace1 = null;
    target.ivFace2 = null;
    target.tvDonateSuccess = null;
    target.tvLocation = null;
    target.tvUserInfo = null;
    target.tvContact = null;
    target.tvApply = null;
    target.centerLine = null;
    target.donateSuccessGroup = null;
    target.vEvaluate = null;
    target.tvEvaluateTitle = null;
    target.tvEevaluate = null;
    target.friendCircleView = null;
    target.llBottom = null;
  }
}
