/*
 * Connects the fragment's view fields to the views in its inflated layout. The constructor finds
 * each view by id in source, casts it to its field type and assigns it. A view that is missing or
 * of the wrong type fails with the quoted field name in the error. unbind sets every one of those
 * fields back to null and drops the fragment reference, so calling it a second time throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.evvodex.project.R;

public class MyIssueRecruitDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It stays non-null until unbind, which uses null to detect a
   * second call.
   */
  private MyIssueRecruitDetailFragment target;

  /**
   * Must be called on the UI thread with the root view of the fragment's layout, because all
   * lookups search below source.
   */
  @UiThread
  public MyIssueRecruitDetailFragment_ViewBinding(MyIssueRecruitDetailFragment target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
    target.mTvTeamSize = Utils.findRequiredViewAsType(source, R.id.tv_team_size, "field 'mTvTeamSize'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mTvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'mTvMoneyType'", TextView.class);
    target.mTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'mTvMoneyTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.fbl_view, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mTvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'mTvWorkContent'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectSize = Utils.findRequiredViewAsType(source, R.id.tv_project_size, "field 'mTvProjectSize'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvIssueTime = Utils.findRequiredViewAsType(source, R.id.tv_issue_time, "field 'mTvIssueTime'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mRvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'mRvPeople'", RecyclerView.class);
    // Looked up without a type cast, because mVStop is declared as a plain View.
    target.mVStop = Utils.findRequiredView(source, R.id.v_stop, "field 'mVStop'");
    target.mIvStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'mIvStop'", ImageView.class);
    target.mTvPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_people_title, "field 'mTvPeopleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIssueRecruitDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each bound view, so the fragment holds no references into a destroyed layout. Any
    // later use of these fields before a new binding throws a NullPointerException.
    target.mTvName = null;
    target.mTvWorkType = null;
    target.mTvTeamSize = null;
    target.mTvExp = null;
    target.mTvMoneyType = null;
    target.mTvMoneyTitle = null;
    target.mTvMoney = null;
    target.mTvMoneyUnit = null;
    target.mTvStartTime = null;
    target.mFlexboxLayout = null;
    target.mTvWorkContent = null;
    target.mTvProjectName = null;
    target.mTvProjectSize = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
    target.mTvIssueTime = null;
    target.mTvPeopleNum = null;
    target.mRvPeople = null;
    target.mVStop = null;
    target.mIvStop = null;
    target.mTvPeopleTitle = null;
  }
}
