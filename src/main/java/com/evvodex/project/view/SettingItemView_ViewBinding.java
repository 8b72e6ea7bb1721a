/*
 * The binding class that ButterKnife.bind uses for SettingItemView. The constructor finds each
 * annotated child by id inside the source view and assigns it to the matching field; unbind clears
 * those fields again. findRequiredView and findRequiredViewAsType throw if an id is missing or the
 * view has another type, naming the quoted field in the message, so a layout mismatch fails at
 * bind time instead of as a later null.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SettingItemView_ViewBinding implements Unbinder {
  private SettingItemView target;

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target) {
    // With no separate source, the target itself is searched, which fits a view that inflated its
    // children into itself.
    this(target, target);
  }

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target, View source) {
    this.target = target;

    target.mArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mArrow'");
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_setting_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'mTvName'", TextView.class);
    target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummaryView'", TextView.class);
    target.mTvSummaryHint = Utils.findRequiredViewAsType(source, R.id.tv_summary_hint, "field 'mTvSummaryHint'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line_divider, "field 'mVLine'");
    target.mTvTipsRed = Utils.findRequiredViewAsType(source, R.id.tv_tips_red, "field 'mTvTipsRed'", TextView.class);
    target.mLlLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'mLlLogo'", LinearLayout.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemView target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mIvLogo = null;
    target.mTvName = null;
    target.mSummaryView = null;
    target.mTvSummaryHint = null;
    target.mTvTips = null;
    target.mVLine = null;
    target.mTvTipsRed = null;
    target.mLlLogo = null;
    target.mIvRedPoint = null;
  }
}
