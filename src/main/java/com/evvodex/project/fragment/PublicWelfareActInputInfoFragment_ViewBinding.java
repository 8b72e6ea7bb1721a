/*
 * Connects the sign-up form's six view fields to their views and clears them again. The
 * constructor looks each view up by id in source and casts it to the field's type, and unbind
 * nulls the same fields.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PublicWelfareActInputInfoFragment_ViewBinding implements Unbinder {
	private PublicWelfareActInputInfoFragment target;

	@UiThread
	public PublicWelfareActInputInfoFragment_ViewBinding(
			PublicWelfareActInputInfoFragment target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is missing or the view
		// has the wrong type.
		target.mTvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'mTvActName'", TextView.class);
		target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
		target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
		target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mEtUserName'", EditText.class);
		target.mEtWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mEtWx'", EditText.class);
		target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mEtMobile'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PublicWelfareActInputInfoFragment target = this.target;
		// A second unbind throws because target was already cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvActName = null;
		target.mTvAddress = null;
		target.mTvDate = null;
		target.mEtUserName = null;
		target.mEtWx = null;
		target.mEtMobile = null;
	}
}
