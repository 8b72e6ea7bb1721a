/*
 * Connects two SettingItemView rows of an inflated layout to the fields of an
 * OrgProjectSettingFragment and sends clicks on either row to the fragment's onViewClicked. The
 * constructor finds each view in source, casts it into the fragment's field, keeps its own
 * reference to the view and attaches a debouncing click listener. unbind reverses those steps and
 * may run once per binding instance.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class OrgProjectSettingFragment_ViewBinding implements Unbinder {
  private OrgProjectSettingFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the listener after that field
   * is nulled.
   */
  private View view2131756035;

  private View view2131756036;

  @UiThread
  public OrgProjectSettingFragment_ViewBinding(final OrgProjectSettingFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that findRequiredView throws when source has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.siv_checkin_location, "field 'mSivCheckinLocation' and method 'onViewClicked'");
    target.mSivCheckinLocation = Utils.castView(view, R.id.siv_checkin_location, "field 'mSivCheckinLocation'", SettingItemView.class);
    view2131756035 = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share this handler, so the fragment must tell them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_project_point, "field 'mSivProjectPoint' and method 'onViewClicked'");
    target.mSivProjectPoint = Utils.castView(view, R.id.siv_project_point, "field 'mSivProjectPoint'", SettingItemView.class);
    view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgProjectSettingFragment target = this.target;
    // target is nulled before anything else is cleared, so a second unbind call always throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivCheckinLocation = null;
    target.mSivProjectPoint = null;

    view2131756035.setOnClickListener(null);
    view2131756035 = null;
    view2131756036.setOnClickListener(null);
    view2131756036 = null;
  }
}
