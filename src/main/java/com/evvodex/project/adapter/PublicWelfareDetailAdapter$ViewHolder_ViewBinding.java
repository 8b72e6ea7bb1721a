/*
 * Links each view field of the donation-detail row holder to its view in an inflated row layout,
 * looked up by resource id, and clears those fields again on unbind. The constructor stores the
 * holder and fills all twelve fields from source. unbind nulls the same fields and the stored
 * holder, so a second unbind call fails instead of repeating the work.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class PublicWelfareDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PublicWelfareDetailAdapter.ViewHolder target;

  @UiThread
  public PublicWelfareDetailAdapter$ViewHolder_ViewBinding(
      PublicWelfareDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found under source or the view is not
    // of the requested class; the quoted field name goes into that error message.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvSurplusNum = Utils.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'tvSurplusNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAfew = Utils.findRequiredViewAsType(source, R.id.tv_a_few, "field 'tvAfew'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'recyclerView'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivGetFinish = Utils.findRequiredViewAsType(source, R.id.iv_get_finish, "field 'ivGetFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareDetailAdapter.ViewHolder target = this.target;
    // Copying to a local and then clearing the field means a second call throws here rather than
    // nulling the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvType = null;
    target.tvDescription = null;
    target.tvSurplusNum = null;
    target.tvPrice = null;
    target.tvAfew = null;
    target.tvUnit = null;
    target.recyclerView = null;
    target.tvAddress = null;
    target.ivGetFinish = null;
  }
}
