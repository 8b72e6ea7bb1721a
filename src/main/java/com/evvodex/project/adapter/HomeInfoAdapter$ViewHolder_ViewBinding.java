/*
 * Binds the seven TextViews and the divider of a HomeInfoAdapter.ViewHolder to children of a row
 * view, found by id. ButterKnife's required lookup fails if any child is absent. unbind nulls all
 * eight fields and its own target, so unbinding twice throws IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class HomeInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeInfoAdapter.ViewHolder target;

  @UiThread
  public HomeInfoAdapter$ViewHolder_ViewBinding(HomeInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfoTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_1, "field 'tvInfoTitle1'", TextView.class);
    target.tvInfoContent1 = Utils.findRequiredViewAsType(source, R.id.tv_info_content_1, "field 'tvInfoContent1'", TextView.class);
    target.tvInfoTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_2, "field 'tvInfoTitle2'", TextView.class);
    target.tvInfoContent2 = Utils.findRequiredViewAsType(source, R.id.tv_info_content_2, "field 'tvInfoContent2'", TextView.class);
    target.tvInfoTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_3, "field 'tvInfoTitle3'", TextView.class);
    target.tvInfoContent3 = Utils.findRequiredViewAsType(source, R.id.tv_info_content_3, "field 'tvInfoContent3'", TextView.class);
    // The divider field is a plain View, so it is looked up without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoAdapter.ViewHolder target = this.target;
    // The first unbind clears the target, which is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfoTitle1 = null;
    target.tvInfoContent1 = null;
    target.tvInfoTitle2 = null;
    target.tvInfoContent2 = null;
    target.tvInfoTitle3 = null;
    target.tvInfoContent3 = null;
    target.line = null;
  }
}
