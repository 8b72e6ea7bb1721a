/*
 * Connects the nine view fields of a MyDonationRecordAdapter.ViewHolder to one row: two head
 * images, the name, type and time texts, the evaluation divider with its title and text, and the
 * FriendCircleView picture grid. unbind sets all nine back to null.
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
import com.evvodex.project.view.FriendCircleView;

public class MyDonationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDonationRecordAdapter.ViewHolder target;

  @UiThread
  public MyDonationRecordAdapter$ViewHolder_ViewBinding(MyDonationRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws with the quoted field name if the id is missing or the view has
    // another class.
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'ivHead1'", ImageView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'ivHead2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // vEvaluate is looked up as a plain View, so unlike the other fields no type check is made for
    // it.
    target.vEvaluate = Utils.findRequiredView(source, R.id.v_evaluate, "field 'vEvaluate'");
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.tvEevaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEevaluate'", TextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDonationRecordAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, since the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead1 = null;
    target.ivHead2 = null;
    target.tvName = null;
    target.tvType = null;
    target.tvTime = null;
    target.vEvaluate = null;
    target.tvEvaluateTitle = null;
    target.tvEevaluate = null;
    target.friendCircleView = null;
  }
}
