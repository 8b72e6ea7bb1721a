/*
 * ButterKnife binding for the contact page: it finds the required search banner in the given root
 * view and assigns it to the fragment's field. unbind clears the field and the stored fragment.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class OrgAddPersonByLocalContactFragment_ViewBinding implements Unbinder {
  private OrgAddPersonByLocalContactFragment target;

  @UiThread
  public OrgAddPersonByLocalContactFragment_ViewBinding(OrgAddPersonByLocalContactFragment target,
      View source) {
    this.target = target;

    target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddPersonByLocalContactFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBannerView = null;
  }
}
