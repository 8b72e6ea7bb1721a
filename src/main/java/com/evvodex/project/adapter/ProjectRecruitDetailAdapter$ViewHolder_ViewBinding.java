/*
 * Connects the fields of ProjectRecruitDetailAdapter.ViewHolder to views found by id under the
 * inflated item. Construction fills each field and throws if a required view is missing or has the
 * wrong type. unbind nulls the fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

public class ProjectRecruitDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectRecruitDetailAdapter.ViewHolder target;

  @UiThread
  public ProjectRecruitDetailAdapter$ViewHolder_ViewBinding(ProjectRecruitDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description strings name the field in the error thrown when an id is absent. For
    // example, a layout missing rb_score reports field 'rbScore'.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", CustomRatingBarView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before the fields, which is how a second unbind is detected.
    ProjectRecruitDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rbScore = null;
    target.rlParent = null;
    target.vLine = null;
  }
}
