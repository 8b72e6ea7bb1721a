/*
 * Connects the record detail fragment's view fields to views looked up by id in a given root view,
 * and later disconnects them. The constructor finds thirteen required views and assigns each one
 * straight into a field of the target. unbind() drops the target first and then sets every one of
 * those fields back to null, so each binding can be unbound only once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class CreditEventRecordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind(); a null value marks the binding as already cleared.
   */
  private CreditEventRecordDetailFragment target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call throws if the id is missing from
   * source or the view has another type, and the quoted field name appears in the error message.
   */
  @UiThread
  public CreditEventRecordDetailFragment_ViewBinding(CreditEventRecordDetailFragment target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvClassNames = Utils.findRequiredViewAsType(source, R.id.tv_class_names, "field 'mTvClassNames'", TextView.class);
    target.mTvPersonScore = Utils.findRequiredViewAsType(source, R.id.tv_person_score, "field 'mTvPersonScore'", TextView.class);
    target.mTvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'mTvEventDate'", TextView.class);
    target.mTvEventAddress = Utils.findRequiredViewAsType(source, R.id.tv_event_adrress, "field 'mTvEventAddress'", TextView.class);
    target.mRecyclerPersion = Utils.findRequiredViewAsType(source, R.id.recycler_persion, "field 'mRecyclerPersion'", RecyclerView.class);
    target.mTvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'mTvCheckTitle'", TextView.class);
    target.mTvCheckContent = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'mTvCheckContent'", TextView.class);
    target.mRecyclerDetailPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerDetailPhoto, "field 'mRecyclerDetailPhoto'", RecyclerView.class);
    target.mTvGradePeople = Utils.findRequiredViewAsType(source, R.id.tv_grade_people, "field 'mTvGradePeople'", TextView.class);
    target.mRlDetailContainer = Utils.findRequiredViewAsType(source, R.id.rl_detail_container, "field 'mRlDetailContainer'", RelativeLayout.class);
    target.mTvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mTvPhotoNum'", TextView.class);
    target.mTvPersonScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_person_score_tip, "field 'mTvPersonScoreTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventRecordDetailFragment target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer reaches the
    // fragment.
    this.target = null;

    // Nulling the fields lets the released views be collected even while the fragment object
    // itself is still alive.
    target.mTvDate = null;
    target.mTvClassNames = null;
    target.mTvPersonScore = null;
    target.mTvEventDate = null;
    target.mTvEventAddress = null;
    target.mRecyclerPersion = null;
    target.mTvCheckTitle = null;
    target.mTvCheckContent = null;
    target.mRecyclerDetailPhoto = null;
    target.mTvGradePeople = null;
    target.mRlDetailContainer = null;
    target.mTvPhotoNum = null;
    target.mTvPersonScoreTip = null;
  }
}
