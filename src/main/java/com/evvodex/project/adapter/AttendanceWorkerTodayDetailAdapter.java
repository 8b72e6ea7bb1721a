/*
 * Shows one grid cell per worker, with name and avatar, for the nested grid inside the
 * today-attendance rows. The items are User objects supplied through the base adapter.
 * setYearAndMonth supplies the month that opens when a worker is tapped.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.view.UserIconView;

public class AttendanceWorkerTodayDetailAdapter extends BaseRecycleAdapter {

	private Context mContext;
	private int mYear;
	private int mMonth;

	public AttendanceWorkerTodayDetailAdapter(Context context) {
		this.mContext = context;
	}

	public void setYearAndMonth(int year, int month) {
		mYear = year;
		mMonth = month;
	}

	@Override
	protected int getOtherItemViewType(int position) {
		// Every item uses the single view type 0, so one layout serves all cells.
		return 0;
	}

	@Override
	protected View onCreateItemView(ViewGroup parent, int viewType) {
		return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_attendance_today_worker_detail, parent, false);
	}

	@Override
	protected ViewHolder onCreateItemViewHolder(View view, int type) {
		return new ViewHolder(view);
	}

	@Override
	protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
		ViewHolder vh = (ViewHolder) holder;
		final User entry = (User) getItem(position);
		vh.tvName.setText(entry.getUserName());

		String userFace = entry.getUserFace();
		vh.icon.loadWithSexFace(entry.getSex(),userFace);

		vh.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mYear and mMonth are read when the tap happens, not at bind time, so a later
				// setYearAndMonth call changes what already-bound cells open. Both are 0 if they
				// were never set.
				AttendanceStatisticsMyFragment.launch(mContext, entry.getUserId(), mYear, mMonth);
			}
		});
	}

	static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

		@BindView(R.id.iv_icon)
		UserIconView icon;

		@BindView(R.id.tv_name)
		TextView tvName;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
