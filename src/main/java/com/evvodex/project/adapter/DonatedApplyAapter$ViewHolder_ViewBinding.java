/*
 * Connects each field of a DonatedApplyAapter.ViewHolder to its view in the row layout, and
 * disconnects them again. The constructor looks up twelve views by id in source, casts each to the
 * field's type and stores it on the holder. unbind() then sets every one of those fields to null
 * so the holder stops referencing the row's views, and it may be called only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.UserIconView;

public class DonatedApplyAapter$ViewHolder_ViewBinding implements Unbinder {
  private DonatedApplyAapter.ViewHolder target;

  @UiThread
  public DonatedApplyAapter$ViewHolder_ViewBinding(DonatedApplyAapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from source or the view has a different type, so the layout must contain all twelve ids.
    target.tvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tvApplyNum'", TextView.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    target.tvDonated = Utils.findRequiredViewAsType(source, R.id.tv_donated, "field 'tvDonated'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.scoreModifyView = Utils.findRequiredViewAsType(source, R.id.score_modify_view, "field 'scoreModifyView'", ScoreModifyView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'ratingBarView'", CustomRatingBarView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonatedApplyAapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, which signals a double release instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyNum = null;
    target.tvWho = null;
    target.tvDonated = null;
    target.tvChat = null;
    target.scoreModifyView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAuth = null;
    target.ratingBarView = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvAddress = null;
  }
}
