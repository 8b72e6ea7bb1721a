/*
 * Binds the seven views of a nearby-people row into the holder: head icon, name, job, distance,
 * auth state, rating and time. It clears them again on unbind. unbind first takes and nulls the
 * stored target, so a second call throws instead of clearing twice.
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
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

public class NearByPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearByPeopleAdapter.ViewHolder target;

  @UiThread
  public NearByPeopleAdapter$ViewHolder_ViewBinding(NearByPeopleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is of another type, and it
    // names the field in the message.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvDistant = Utils.findRequiredViewAsType(source, R.id.tv_distant, "field 'tvDistant'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    // rb_score must be a CustomRatingBarView, not a stock rating bar.
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", CustomRatingBarView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByPeopleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes the guard above catch any repeat call.
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvDistant = null;
    target.ivState = null;
    target.rbScore = null;
    target.tvTime = null;
  }
}
