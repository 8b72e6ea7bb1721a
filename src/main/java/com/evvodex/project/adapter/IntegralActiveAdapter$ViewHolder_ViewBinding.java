/*
 * Binds and releases the four child views of an IntegralActiveAdapter row holder. The constructor
 * looks up each view by id in the row's root view and stores it in the holder's fields, failing if
 * a view is missing or has the wrong class. unbind() then clears those fields, and it can run only
 * once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IntegralActiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralActiveAdapter.ViewHolder target;

  @UiThread
  public IntegralActiveAdapter$ViewHolder_ViewBinding(IntegralActiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActiveAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind() single-use: a repeated call finds null and throws
    // IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.btnConfirm = null;
  }
}
