/*
 * Binds the fragment's annotated view fields to the views in an inflated layout, and clears them
 * again. The constructor looks up each id in the source view with a required, typed lookup and
 * assigns the result to the matching field. unbind sets every one of those fields back to null and
 * may run only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

/**
 * Holds the bound fragment so that unbind can reach it later; target becomes null once unbinding
 * is done.
 */
public class IncubatorDataInputFragment_ViewBinding implements Unbinder {
  private IncubatorDataInputFragment target;

  @UiThread
  public IncubatorDataInputFragment_ViewBinding(IncubatorDataInputFragment target, View source) {
    this.target = target;

    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mIvUserAuth = Utils.findRequiredViewAsType(source, R.id.iv_user_auth, "field 'mIvUserAuth'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'mTvNation'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mLlAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'mLlAddr'", LinearLayout.class);
    target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
    target.mTvIdNumOrg = Utils.findRequiredViewAsType(source, R.id.tv_id_num_org, "field 'mTvIdNumOrg'", TextView.class);
    target.mTvExperienceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_experience_empty, "field 'mTvExperienceEmpty'", TextView.class);
    target.mBtnAddExperience = Utils.findRequiredViewAsType(source, R.id.btn_add_experience, "field 'mBtnAddExperience'", TextView.class);
    target.mLlExperience = Utils.findRequiredViewAsType(source, R.id.ll_experience, "field 'mLlExperience'", LinearLayout.class);
    target.mRlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'mRlCompany'", ViewGroup.class);
    target.mTvCompanyTip = Utils.findRequiredViewAsType(source, R.id.tv_company_tip, "field 'mTvCompanyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorDataInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mIvUserAuth = null;
    target.mTvUserName = null;
    target.mTvSex = null;
    target.mTvNation = null;
    target.mTvBirthday = null;
    target.mTvAddr = null;
    target.mLlAddr = null;
    target.mTvIdNum = null;
    target.mTvIdNumOrg = null;
    target.mTvExperienceEmpty = null;
    target.mBtnAddExperience = null;
    target.mLlExperience = null;
    target.mRlCompany = null;
    target.mTvCompanyTip = null;
  }
}
