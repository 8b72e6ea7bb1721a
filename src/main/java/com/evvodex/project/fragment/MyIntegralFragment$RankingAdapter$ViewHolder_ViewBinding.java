/*
 * Fills the five view fields of a ranking row holder from its row view by id, and nulls them again
 * on unbind. The lookups run in the constructor on the UI thread. target is the only state, and
 * once unbind clears it the binding is spent.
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

public class MyIntegralFragment$RankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyIntegralFragment.RankingAdapter.ViewHolder target;

  @UiThread
  public MyIntegralFragment$RankingAdapter$ViewHolder_ViewBinding(
      MyIntegralFragment.RankingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, when its id is missing or the view has another
    // type, so the row layout must hold all five.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", AutofitTextView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment.RankingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the guard above.
    this.target = null;

    target.tvRank = null;
    target.ivCrown = null;
    target.userIconView = null;
    target.tvName = null;
    target.tvScore = null;
  }
}
