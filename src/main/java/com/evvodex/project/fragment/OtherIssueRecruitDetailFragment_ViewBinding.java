/*
 * Looks up the views of a recruit detail layout and stores them in the fields of an
 * OtherIssueRecruitDetailFragment; unbind later clears those fields. The constructor runs once on
 * the UI thread with the inflated root as source. It resolves each view by id through
 * findRequiredViewAsType, which checks both that the view exists and that it has the expected
 * class. Most fields are TextViews, with a few LinearLayout, ImageView, RelativeLayout,
 * FlexboxLayout and UserIconView fields and one plain View. The fragment reads these fields only
 * between construction and unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class OtherIssueRecruitDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; the guard in unbind relies on this.
   */
  private OtherIssueRecruitDetailFragment target;

  @UiThread
  public OtherIssueRecruitDetailFragment_ViewBinding(OtherIssueRecruitDetailFragment target, View source) {
    // target is stored before any lookup, so if a later lookup throws, the fields assigned before
    // it stay set on the fragment.
    this.target = target;

    // The quoted field name goes into the exception text when the view is missing or has the wrong
    // type, which names the broken field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
    target.mTvTeamSize = Utils.findRequiredViewAsType(source, R.id.tv_team_size, "field 'mTvTeamSize'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mTvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'mTvMoneyType'", TextView.class);
    target.mTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'mTvMoneyTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    // The field name differs from the id here, so a layout change must keep the fbl_view id and
    // the FlexboxLayout class.
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.fbl_view, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mLlFuli = Utils.findRequiredViewAsType(source, R.id.ll_fuli, "field 'mLlFuli'", LinearLayout.class);
    target.mTvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'mTvWorkContent'", TextView.class);
    target.mTvWorkContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_content_title, "field 'mTvWorkContentTitle'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectSize = Utils.findRequiredViewAsType(source, R.id.tv_project_size, "field 'mTvProjectSize'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvIssueTime = Utils.findRequiredViewAsType(source, R.id.tv_issue_time, "field 'mTvIssueTime'", TextView.class);
    // findRequiredView applies no cast, so mVStop only needs to be some View, and any widget type
    // in the layout will do.
    target.mVStop = Utils.findRequiredView(source, R.id.v_stop, "field 'mVStop'");
    target.mIvStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'mIvStop'", ImageView.class);
    // This id must refer to a UserIconView in the layout, or the type check fails at bind time.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", UserIconView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
    target.mTvIncubationCenter = Utils.findRequiredViewAsType(source, R.id.tv_incubation_center, "field 'mTvIncubationCenter'", TextView.class);
    target.mTvQualityTeam = Utils.findRequiredViewAsType(source, R.id.tv_quality_team, "field 'mTvQualityTeam'", TextView.class);
    target.mTvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvCertificateState = Utils.findRequiredViewAsType(source, R.id.iv_certificate_state, "field 'mIvCertificateState'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mLlProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'mLlProject'", LinearLayout.class);
    // The view with id tv_apply_num is stored in the field named mTvApplyName.
    target.mTvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherIssueRecruitDetailFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 33 fields set in the constructor is nulled here, so a field added there needs a
    // matching line in this list.
    target.mTvName = null;
    target.mTvWorkType = null;
    target.mTvTeamSize = null;
    target.mTvExp = null;
    target.mTvMoneyType = null;
    target.mTvMoneyTitle = null;
    target.mTvMoney = null;
    target.mTvMoneyUnit = null;
    target.mTvStartTime = null;
    target.mTvCity = null;
    target.mFlexboxLayout = null;
    target.mLlFuli = null;
    target.mTvWorkContent = null;
    target.mTvWorkContentTitle = null;
    target.mTvProjectName = null;
    target.mTvProjectSize = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
    target.mTvIssueTime = null;
    target.mVStop = null;
    target.mIvStop = null;
    target.mIvHead = null;
    target.mTvTitle = null;
    target.mTvAuth = null;
    target.mTvIncubationCenter = null;
    target.mTvQualityTeam = null;
    target.mTvChat = null;
    target.mTvJoin = null;
    target.mLlBottom = null;
    target.mIvCertificateState = null;
    target.mRlHead = null;
    target.mLlProject = null;
    target.mTvApplyName = null;
  }
}
