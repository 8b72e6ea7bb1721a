/*
 * Fills every view field of a DonationRecordAdapter.ViewHolder from its row view, and later clears
 * those fields. The constructor looks up each id in source and stores the view on the holder, and
 * unbind nulls the same fields in the same order. The only shared state is target. The constructor
 * sets it once, and unbind needs it to be non-null, so each binding can be unbound only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.UserIconView;

public class DonationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is non-null from construction until the first unbind,
   * and null afterwards.
   */
  private DonationRecordAdapter.ViewHolder target;

  @UiThread
  public DonationRecordAdapter$ViewHolder_ViewBinding(DonationRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing from source or the view is
    // not of the given class. The quoted field name is used only in that error message, so a row
    // layout missing any of these ids fails here rather than at bind time.
    target.tvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tvApplyNum'", TextView.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBarView'", CustomRatingBarView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This field is a plain View, so only presence is checked, not the class.
    target.vEvaluate = Utils.findRequiredView(source, R.id.v_evaluate, "field 'vEvaluate'");
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.tvEevaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEevaluate'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tvReceivePhone'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so that this.target can be cleared before the view fields are
    // nulled.
    DonationRecordAdapter.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. Any use of these fields
    // after unbind gets null.
    target.tvApplyNum = null;
    target.tvWho = null;
    target.tvState = null;
    target.tvChat = null;
    target.tvBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAuth = null;
    target.ratingBarView = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvMail = null;
    target.tvAddress = null;
    target.vEvaluate = null;
    target.tvEvaluateTitle = null;
    target.tvEevaluate = null;
    target.friendCircleView = null;
    target.llReceive = null;
    target.tvReceiveName = null;
    target.tvReceivePhone = null;
    target.ivMap = null;
  }
}
