/*
 * Fills the incubator center screen's thirteen view fields from its layout and releases them on
 * unbind. The one-argument constructor passes the window's decor view to the two-argument one as
 * the search root, so the activity's content must already be set. Each lookup requires the view to
 * exist and to be of the named class; the string argument names the field in the failure message.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CircleImageView;
import com.evvodex.project.view.IncubatorTabHost;

public class IncubatorCenterActivity_ViewBinding implements Unbinder {
  private IncubatorCenterActivity target;

  @UiThread
  public IncubatorCenterActivity_ViewBinding(IncubatorCenterActivity target) {
    // Searching from the decor view lets both app ids and the framework ids used for the tab host
    // and its content frame be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncubatorCenterActivity_ViewBinding(IncubatorCenterActivity target, View source) {
    this.target = target;

    target.mRealtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'mRealtabcontent'", FrameLayout.class);
    target.mTabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'mTabcontent'", FrameLayout.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", IncubatorTabHost.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMain'", LinearLayout.class);
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mTabContainer'", RelativeLayout.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mUserContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'mUserContainer'", RelativeLayout.class);
    target.mTvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
    target.mIvCompanyContainer = Utils.findRequiredViewAsType(source, R.id.iv_company_container, "field 'mIvCompanyContainer'", ImageView.class);
    target.mIvWorkerContainer = Utils.findRequiredViewAsType(source, R.id.iv_worker_container, "field 'mIvWorkerContainer'", ImageView.class);
    target.mBtnViewIncubatorCenter = Utils.findRequiredViewAsType(source, R.id.btn_view_incubator_center, "field 'mBtnViewIncubatorCenter'", TextView.class);
    target.mApplyContainer = Utils.findRequiredViewAsType(source, R.id.apply_container, "field 'mApplyContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    IncubatorCenterActivity target = this.target;
    // The target is checked and cleared first, so a second unbind throws rather than touching a
    // screen that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so once unbound the activity keeps no
    // reference to its old view tree, and any later use of these fields sees null.
    target.mRealtabcontent = null;
    target.mTabcontent = null;
    target.mTabHost = null;
    target.mMain = null;
    target.mTabContainer = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mUserContainer = null;
    target.mTvAuth = null;
    target.mIvCompanyContainer = null;
    target.mIvWorkerContainer = null;
    target.mBtnViewIncubatorCenter = null;
    target.mApplyContainer = null;
  }
}
