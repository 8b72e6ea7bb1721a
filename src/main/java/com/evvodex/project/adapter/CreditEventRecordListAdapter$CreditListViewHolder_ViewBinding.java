/*
 * Connects a CreditListViewHolder to the views of one credit record row. The constructor looks up
 * each required view by its id under the source view and stores it, cast to the expected type, in
 * the holder's matching field. unbind later drops the holder and sets those same six fields back
 * to null. The calls must come in that order, and unbind can succeed only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.MultipleImagesView;

public class CreditEventRecordListAdapter$CreditListViewHolder_ViewBinding implements Unbinder {
  private CreditEventRecordListAdapter.CreditListViewHolder target;

  @UiThread
  public CreditEventRecordListAdapter$CreditListViewHolder_ViewBinding(CreditEventRecordListAdapter.CreditListViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text is what the lookup reports if the view is missing from the layout or
    // has another type.
    target.tvCreditEventDetail =
        Utils.findRequiredViewAsType(source, R.id.tv_credit_event_detail, "field 'tvCreditEventDetail'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.imageContainer =
        Utils.findRequiredViewAsType(source, R.id.image_Container, "field 'imageContainer'", MultipleImagesView.class);
    target.mRlDetailContainer =
        Utils.findRequiredViewAsType(source, R.id.rl_detail_container, "field 'mRlDetailContainer'", RelativeLayout.class);
    target.tvScoreAll = Utils.findRequiredViewAsType(source, R.id.tv_score_all, "field 'tvScoreAll'", TextView.class);
    target.tvGradePeople =
        Utils.findRequiredViewAsType(source, R.id.tv_grade_people, "field 'tvGradePeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventRecordListAdapter.CreditListViewHolder target = this.target;
    // The first unbind clears target, so any later call lands here and throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreditEventDetail = null;
    target.tvDate = null;
    target.imageContainer = null;
    target.mRlDetailContainer = null;
    target.tvScoreAll = null;
    target.tvGradePeople = null;
  }
}
