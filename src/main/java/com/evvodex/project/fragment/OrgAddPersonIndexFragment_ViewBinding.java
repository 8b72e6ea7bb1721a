/*
 * Connects the eight invite items of the invite-new-member layout to
 * OrgAddPersonIndexFragment.onViewClicked, which tells them apart by view id. The constructor
 * finds each required view in the source root, keeps it in a field and attaches a debouncing click
 * listener. unbind removes those listeners and clears the fields once, and throws if called again.
 * No view is assigned to the fragment itself, because the fragment only reacts to the clicks.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgAddPersonIndexFragment_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind; a null value means the bindings are already cleared.
	 */
	private OrgAddPersonIndexFragment target;

	/**
	 * One field per clickable item, held only so unbind can remove each listener. The fragment
	 * never reads them.
	 */
	private View view2131756013;
	private View view2131756014;
	private View view2131756015;
	private View view2131756016;
	private View view2131756017;
	private View view2131756018;
	private View view2131756019;
	private View view2131756020;

	@UiThread
	public OrgAddPersonIndexFragment_ViewBinding(final OrgAddPersonIndexFragment target, View source) {
		this.target = target;

		View view;
		// If the layout lacks this id, the lookup throws with the given description. That keeps
		// the switch in onViewClicked from silently missing an item.
		view = Utils.findRequiredView(source, R.id.aiv_invite_friend, "method 'onViewClicked'");
		view2131756013 = view;
		// Every item gets the same handler, so adding an item means adding a view here, an id to
		// the fragment's @OnClick list and a case to its switch.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_invite_wechat, "method 'onViewClicked'");
		view2131756014 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_invite_qq, "method 'onViewClicked'");
		view2131756015 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_invite_message, "method 'onViewClicked'");
		view2131756016 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_add_contact, "method 'onViewClicked'");
		view2131756017 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_add_phone, "method 'onViewClicked'");
		view2131756018 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.aiv_add_qrcode, "method 'onViewClicked'");
		view2131756019 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The last item follows the same pattern; the order of these lookups has no effect on
		// behaviour.
		view = Utils.findRequiredView(source, R.id.aiv_add_idnum, "method 'onViewClicked'");
		view2131756020 = view;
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
		OrgAddPersonIndexFragment target = this.target;
		// Guards against a second unbind, which would otherwise reach setOnClickListener on the
		// already-nulled fields below and fail there.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Removing each listener drops its reference to the fragment before the field is cleared.
		view2131756013.setOnClickListener(null);
		view2131756013 = null;
		view2131756014.setOnClickListener(null);
		view2131756014 = null;
		view2131756015.setOnClickListener(null);
		view2131756015 = null;
		view2131756016.setOnClickListener(null);
		view2131756016 = null;
		view2131756017.setOnClickListener(null);
		view2131756017 = null;
		view2131756018.setOnClickListener(null);
		view2131756018 = null;
		view2131756019.setOnClickListener(null);
		view2131756019 = null;
		view2131756020.setOnClickListener(null);
		view2131756020 = null;
	}
}
