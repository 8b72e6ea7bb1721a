/*
 * Fills the worker grid cell holder's avatar and name views from its row view by resource id, and
 * nulls them on unbind. A lookup throws, naming the field, if its view is missing or has another
 * type. unbind clears its own reference first, so calling it a second time throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class AttendanceWorkerTodayDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
	private AttendanceWorkerTodayDetailAdapter.ViewHolder target;

	@UiThread
	public AttendanceWorkerTodayDetailAdapter$ViewHolder_ViewBinding(AttendanceWorkerTodayDetailAdapter.ViewHolder target, View source) {
		this.target = target;

		target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", UserIconView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AttendanceWorkerTodayDetailAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.tvName = null;
	}
}
