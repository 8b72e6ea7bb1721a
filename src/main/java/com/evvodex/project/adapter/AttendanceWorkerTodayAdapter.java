/*
 * Shows today's attendance as an expandable list. Each AttendanceWorkerTodayBean provides a dated
 * parent header, a group title with a head count, and child content holding a grid of workers. The
 * base adapter calls the create*View and create*ViewHolder hooks to build rows, then the
 * bind*Content hooks to fill them from the bean. Each child holder owns a nested
 * AttendanceWorkerTodayDetailAdapter. On each bind it refills that adapter with the bean's workers
 * and with the year and month parsed from the bean's date, so that tapping a worker can open that
 * month's statistics.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.AttendanceWorkerTodayBean;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.PhotoGridLayoutManager;

import java.util.ArrayList;

/**
 * @Description 今日考勤
 */
public class AttendanceWorkerTodayAdapter extends BaseRoundExpandableRecylerAdapater<AttendanceWorkerTodayBean> {

	@Override
	public int getState() {
		return STATE_LESS_ONE_PAGE;
	}

	public AttendanceWorkerTodayAdapter(Context context, RecyclerView view) {
		super(context, view);
	}

	@Override
	protected View createChildView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.list_item_attendance_worker_today, parent, false);
	}

	@Override
	protected View createGroupTitleView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.list_item_attendance_worker_today_header, parent, false);
	}

	@Override
	protected View createPrentHeaderView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.list_item_attendance_worker_today_title, parent, false);
	}

	@Override
	protected void bindParentHeadContent(AttendanceWorkerTodayBean parent, int position, View view) {
		super.bindParentHeadContent(parent, position, view);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_date);
		String date = parent.getDate();
		// The date arrives as yyyy-MM-dd text. It is parsed first and then reformatted into the
		// Chinese year-month-day form for the header.
		String result = DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年MM月dd日");
		tvTime.setText(result);
		TextView tvBzName = (TextView) view.findViewById(R.id.tv_bz_name);
		tvBzName.setText(parent.getGroupName());
	}

	@Override
	protected ChildViewHolder createChildViewHolder(View view) {
		return new WorkerChildViewHolder(view);
	}

	@Override
	protected TitleViewHolder createTitleViewHolder(View view) {
		return new WorkerTitleViewHolder(view, mRecyclerView);
	}

	@Override
	protected String getGroupTitle(AttendanceWorkerTodayBean parent) {
		return parent.getGroupName();
	}

	@Override
	protected void bindTitleContent(AttendanceWorkerTodayBean parent, int position, View v) {
		super.bindTitleContent(parent, position, v);
		TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
		tvTip.setText(String.format("共%d人", parent.getCount()));
	}

	public class WorkerTitleViewHolder extends TitleViewHolder {

		public WorkerTitleViewHolder(View itemView, RecyclerView recyclerView) {
			super(itemView, recyclerView);
		}

		@Override
		protected void handleClick() {
			super.handleClick();
			// The divider is rechecked after the expand/collapse click as well as on bind, so it
			// follows the value childCount() returns at that moment. With no children it is
			// hidden.
			hideSplitView();
		}

		@Override
		public void bind(int position) {
			super.bind(position);
			hideSplitView();
		}

		private void hideSplitView() {
			if (childCount() == 0) {
				itemView.findViewById(R.id.split_view).setVisibility(View.GONE);
			} else {
				itemView.findViewById(R.id.split_view).setVisibility(View.VISIBLE);
			}

		}
	}


	public class WorkerChildViewHolder extends ChildViewHolder {

		@BindView(R.id.recycler_view)
		RecyclerView mRecyclerView;

		@BindView(R.id.tv_empty_view)
		TextView mTvEmptyView;

		AttendanceWorkerTodayDetailAdapter mDetailAdapter;

		public WorkerChildViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Each child holder keeps one detail adapter for its whole life. bindGroupContent
			// refills it and reuses it on every bind.
			mDetailAdapter = new AttendanceWorkerTodayDetailAdapter(mContext);
			mDetailAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
			mRecyclerView.setLayoutManager(new PhotoGridLayoutManager(mContext, 5, mRecyclerView));
		}

		@Override
		protected void bindGroupContent(AttendanceWorkerTodayBean parent, int position, ChildViewHolder holder) {
			// The no-attendance case is tested first, so a bean flagged both ways shows the
			// no-attendance text.
			if (parent.isAttendanceEmptyView()) {
				mTvEmptyView.setVisibility(View.VISIBLE);
				mTvEmptyView.setText("无人员出勤");
				mRecyclerView.setVisibility(View.GONE);
			} else if (parent.isUnAttendanceEmptyView()) {
				mTvEmptyView.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				mTvEmptyView.setText("无人员缺勤");
			} else {
				mTvEmptyView.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);

				String date = parent.getDate();
				int year = 0;
				int month = 0;
				try {
					// This assumes the yyyy-MM-dd layout, where characters 0-3 are the year and
					// 5-6 the month. A null, short or non-numeric date is caught here. Whatever
					// was not parsed yet stays 0 and is passed on as is.
					String yearText = date.substring(0, 4);
					String monthText = date.substring(5, 7);
					year = Integer.parseInt(yearText);
					month = Integer.parseInt(monthText);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The detail adapter reads these values when a cell is tapped, so they always
				// reflect the bean last bound to this holder.
				mDetailAdapter.setYearAndMonth(year, month);
				mDetailAdapter.setData((ArrayList) parent.getWorkers());
				mRecyclerView.setAdapter(mDetailAdapter);
			}
		}


	}
}
