/*
 * Wires up the views of the QR-code invite fragment. The constructor finds a LinearLayout, an
 * ImageView, a TextView and two Buttons in the given root view and stores them in the fragment's
 * fields. It sends clicks on the image and on both buttons to the fragment's onViewClicked. unbind
 * undoes all of this exactly once, clearing the fragment's fields and removing the three click
 * listeners.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgAddPersonByQRCodeFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so it also records whether the bindings have already been cleared.
	 */
	private OrgAddPersonByQRCodeFragment target;

	/**
	 * These three views are kept here only so unbind can remove their click listeners after the
	 * fragment's own fields are nulled.
	 */
	private View view2131755589;
	private View view2131756023;
	private View view2131755667;

	@UiThread
	public OrgAddPersonByQRCodeFragment_ViewBinding(final OrgAddPersonByQRCodeFragment target, View source) {
		this.target = target;

		View view;
		target.mLlQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'mLlQr'", LinearLayout.class);
		// findRequiredView throws an IllegalStateException that names this description if the
		// layout lacks the id. A layout that drops one of these views therefore fails at bind time
		// instead of later with a null field.
		view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode' and method 'onViewClicked'");
		target.mIvQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
		view2131755589 = view;
		// The debouncing listener drops a click that arrives right after another one, so a quick
		// double tap runs onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
		target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
		view2131756023 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
		target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
		view2131755667 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		OrgAddPersonByQRCodeFragment target = this.target;
		// A second call throws here because target is already null, so a double unbind is reported
		// instead of being ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLlQr = null;
		target.mIvQrcode = null;
		target.mTvProject = null;
		target.mBtnSave = null;
		target.mBtnShare = null;

		// Each anonymous listener holds the fragment, so it must be removed or a view that
		// outlives the fragment keeps it reachable.
		view2131755589.setOnClickListener(null);
		view2131755589 = null;
		view2131756023.setOnClickListener(null);
		view2131756023 = null;
		view2131755667.setOnClickListener(null);
		view2131755667 = null;
	}
}
