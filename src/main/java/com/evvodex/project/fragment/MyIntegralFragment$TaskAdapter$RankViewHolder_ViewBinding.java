/*
 * Fills the five view fields of the task adapter's rank row holder and nulls them on unbind. These
 * are the rows inflated from the ranking layout whenever the list shows rankings. It keeps no
 * state beyond target, which unbind clears, so a second unbind throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.textview.autotextview.AutofitTextView;

public class MyIntegralFragment$TaskAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private MyIntegralFragment.TaskAdapter.RankViewHolder target;

  @UiThread
  public MyIntegralFragment$TaskAdapter$RankViewHolder_ViewBinding(
      MyIntegralFragment.TaskAdapter.RankViewHolder target, View source) {
    this.target = target;

    // tvRank must be an AutofitTextView and userIconView a UserIconView; a missing id or another
    // view class throws, naming the field.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", AutofitTextView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment.TaskAdapter.RankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its views once released.
    target.tvRank = null;
    target.ivCrown = null;
    target.userIconView = null;
    target.tvName = null;
    target.tvScore = null;
  }
}
