/*
 * Connects the home screen header's banner and tab layout fields to their views and clears them on
 * unbind; source is the view given to ButterKnife.bind, which is the inflated header.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.bannerview.BannerView;

public class PublicWelfareDefaultFragment_ViewBinding implements Unbinder {
	private PublicWelfareDefaultFragment target;

	@UiThread
	public PublicWelfareDefaultFragment_ViewBinding(PublicWelfareDefaultFragment target,
			View source) {
		this.target = target;

		target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
		target.mTabItemLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_layout, "field 'mTabItemLayout'", TabItemLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PublicWelfareDefaultFragment target = this.target;
		// Calling unbind twice throws, because target is nulled on the first call before the
		// fields are cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBannerView = null;
		target.mTabItemLayout = null;
	}
}
