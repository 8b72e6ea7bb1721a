/*
 * Fills the three view fields of the platform list row holder from its item view, and nulls them
 * again on unbind. The holder type is nested in the adapter. This binding keeps it only until
 * unbind() runs, and any later call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.MultipleImagesView;

public class CreditEventRecordPlatformListAdapter$CreditListViewHolder_ViewBinding implements Unbinder {
  private CreditEventRecordPlatformListAdapter.CreditListViewHolder target;

  @UiThread
  public CreditEventRecordPlatformListAdapter$CreditListViewHolder_ViewBinding(
      CreditEventRecordPlatformListAdapter.CreditListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has a different type.
    target.tvCreditEventDetail = Utils.findRequiredViewAsType(source, R.id.tv_credit_event_detail, "field 'tvCreditEventDetail'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_Container, "field 'imageContainer'", MultipleImagesView.class);
    target.tvGradePeople = Utils.findRequiredViewAsType(source, R.id.tv_grade_people, "field 'tvGradePeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventRecordPlatformListAdapter.CreditListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreditEventDetail = null;
    target.imageContainer = null;
    target.tvGradePeople = null;
  }
}
