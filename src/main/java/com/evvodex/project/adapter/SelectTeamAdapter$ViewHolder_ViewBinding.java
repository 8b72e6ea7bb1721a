/*
 * Binds the five views of a team-row holder by id from the given root view, and clears them again
 * on unbind. Each lookup fails with the field name in its message when the id is absent, and
 * unbind may run only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SelectTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SelectTeamAdapter.ViewHolder target;

  @UiThread
  public SelectTeamAdapter$ViewHolder_ViewBinding(SelectTeamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.ivGou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'ivGou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAlreadyAdd = null;
    target.checkbox = null;
    target.splitView = null;
    target.ivGou = null;
  }
}
