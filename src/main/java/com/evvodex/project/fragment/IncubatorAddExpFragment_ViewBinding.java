/*
 * Connects the ten views of the add-experience fragment's layout to that fragment's fields, then
 * disconnects them again. The constructor looks up each view by id in the inflated source view and
 * writes it into the matching field of the target. unbind() must be called at most once after
 * that: it forgets the target and sets every bound field back to null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.SettingItemView;

/**
 * Holds the fragment whose fields were filled, until unbind() clears it.
 */
public class IncubatorAddExpFragment_ViewBinding implements Unbinder {
  private IncubatorAddExpFragment target;

  @UiThread
  public IncubatorAddExpFragment_ViewBinding(IncubatorAddExpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted field description is used in the error raised when the view is missing or has
    // another type.
    target.mSivProjectNameRecruit = Utils.findRequiredViewAsType(source, R.id.siv_project_name_recruit, "field 'mSivProjectNameRecruit'", SettingItemView.class);
    target.mSvSelectWorkTypeRecruit = Utils.findRequiredViewAsType(source, R.id.sv_select_work_type_recruit, "field 'mSvSelectWorkTypeRecruit'", SettingItemView.class);
    target.mSivCityRecruit = Utils.findRequiredViewAsType(source, R.id.siv_city_recruit, "field 'mSivCityRecruit'", SettingItemView.class);
    target.mSivAddressDetailRecruit = Utils.findRequiredViewAsType(source, R.id.siv_address_detail_recruit, "field 'mSivAddressDetailRecruit'", SettingItemView.class);
    target.mSivProjectSizeRecruit = Utils.findRequiredViewAsType(source, R.id.siv_project_size_recruit, "field 'mSivProjectSizeRecruit'", SettingItemView.class);
    // The field mSivFinishDate is filled from the view with id siv_start_date_recruit.
    target.mSivFinishDate = Utils.findRequiredViewAsType(source, R.id.siv_start_date_recruit, "field 'mSivFinishDate'", SettingItemView.class);
    target.mSivEnterDate = Utils.findRequiredViewAsType(source, R.id.siv_enter_date, "field 'mSivEnterDate'", SettingItemView.class);
    target.mSivProjectDetail = Utils.findRequiredViewAsType(source, R.id.siv_project_detail, "field 'mSivProjectDetail'", SettingItemView.class);
    target.mRlAddPic = Utils.findRequiredViewAsType(source, R.id.rl_add_pic, "field 'mRlAddPic'", FrameLayout.class);
    target.mSivImage = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSivImage'", SelectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorAddExpFragment target = this.target;
    // A second unbind() finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mSivProjectNameRecruit = null;
    target.mSvSelectWorkTypeRecruit = null;
    target.mSivCityRecruit = null;
    target.mSivAddressDetailRecruit = null;
    target.mSivProjectSizeRecruit = null;
    target.mSivFinishDate = null;
    target.mSivEnterDate = null;
    target.mSivProjectDetail = null;
    target.mRlAddPic = null;
    target.mSivImage = null;
  }
}
