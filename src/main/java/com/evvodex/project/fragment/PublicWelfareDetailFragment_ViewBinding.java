/*
 * Looks up the fragment's five @BindView views by id in source and assigns them;
 * Utils.findRequiredViewAsType fails when a view is absent or of the wrong type. unbind sets those
 * fields and its own target reference to null, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class PublicWelfareDetailFragment_ViewBinding implements Unbinder {
	private PublicWelfareDetailFragment target;

	@UiThread
	public PublicWelfareDetailFragment_ViewBinding(PublicWelfareDetailFragment target, View source) {
		this.target = target;

		// The quoted field names appear only in the error message when a lookup fails.
		target.mTvMyRecord = Utils.findRequiredViewAsType(source, R.id.tv_my_record, "field 'mTvMyRecord'", TextView.class);
		target.mTvDonate = Utils.findRequiredViewAsType(source, R.id.tv_donate, "field 'mTvDonate'", TextView.class);
		target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
		target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
		target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PublicWelfareDetailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvMyRecord = null;
		target.mTvDonate = null;
		target.mFilterTabView = null;
		target.mRlEmpty = null;
		target.mTvTips = null;
	}
}
