/*
 * Binds the views of one contact row to a ContactsViewHolder and later releases them. The
 * constructor looks up each view by id in the inflated row and stores it in the holder's fields.
 * unbind clears the stored holder and sets those same fields back to null.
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
import com.evvodex.project.view.UserIconView;

public class ForeManStatisticsAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private ForeManStatisticsAdapter.ContactsViewHolder target;

  @UiThread
  public ForeManStatisticsAdapter$ContactsViewHolder_ViewBinding(ForeManStatisticsAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type. vLine uses the plain findRequiredView because it stays an untyped
    // View.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForeManStatisticsAdapter.ContactsViewHolder target = this.target;
    // A second unbind on the same binding finds target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvPosition = null;
    target.ivCall = null;
    target.ivUser = null;
    target.vLine = null;
  }
}
