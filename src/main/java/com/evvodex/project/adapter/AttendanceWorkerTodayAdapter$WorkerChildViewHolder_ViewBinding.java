/*
 * Fills the today-attendance child holder's nested list and empty-state text from its row view by
 * resource id, and nulls them on unbind. A missing or mistyped view makes the lookup throw with
 * the field name. unbind drops its own target reference first, so a second call throws rather than
 * clearing twice.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class AttendanceWorkerTodayAdapter$WorkerChildViewHolder_ViewBinding implements Unbinder {
	private AttendanceWorkerTodayAdapter.WorkerChildViewHolder target;

	@UiThread
	public AttendanceWorkerTodayAdapter$WorkerChildViewHolder_ViewBinding(AttendanceWorkerTodayAdapter.WorkerChildViewHolder target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AttendanceWorkerTodayAdapter.WorkerChildViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mTvEmptyView = null;
	}
}
