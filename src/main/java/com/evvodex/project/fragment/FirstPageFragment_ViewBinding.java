/*
 * Binds and releases the seven view fields of FirstPageFragment. The constructor looks up each id
 * inside the source view and casts it to the field's type, throwing if the view is missing or of
 * another class. unbind clears target first and then nulls every field. mTvTourists is not among
 * them, because the fragment creates that label in code.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.NoticeMultiItemView;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.bannerview.BannerView;

public class FirstPageFragment_ViewBinding implements Unbinder {
  private FirstPageFragment target;

  @UiThread
  public FirstPageFragment_ViewBinding(FirstPageFragment target, View source) {
    this.target = target;

    target.mTvLoginUser = Utils.findRequiredViewAsType(source, R.id.tv_login_user, "field 'mTvLoginUser'", TextView.class);
    target.mTvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mTvLoginTip'", TextView.class);
    target.mTabItemLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_layout, "field 'mTabItemLayout'", TabItemLayout.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeMultiItemView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    // The refresh layout is bound by its own view class, so the fragment can attach its refresh
    // listener and control the spinner directly.
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    // Only the fragment's welcome and resume code changes this container's visibility.
    target.mLlLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_login_container, "field 'mLlLoginContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageFragment target = this.target;
    // Calling unbind twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginUser = null;
    target.mTvLoginTip = null;
    target.mTabItemLayout = null;
    target.mNoticeView = null;
    target.mBannerView = null;
    target.mSrlRefresh = null;
    target.mLlLoginContainer = null;
  }
}
