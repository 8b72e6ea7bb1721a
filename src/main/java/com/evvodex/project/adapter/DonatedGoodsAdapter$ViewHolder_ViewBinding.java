/*
 * Connects DonatedGoodsAdapter.ViewHolder's single image field to the iv_icon view in the row and
 * releases it again. The constructor fails when that view is missing or is not an ImageView.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonatedGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DonatedGoodsAdapter.ViewHolder target;

  @UiThread
  public DonatedGoodsAdapter$ViewHolder_ViewBinding(DonatedGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonatedGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
  }
}
