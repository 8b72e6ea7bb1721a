/*
 * Builds the wage-list filter popup from a year-month range picker and three label views for
 * status, class group and work category, which fixFilterTabList fills from the constructor's tab
 * list by types 8, 4 and 1. A selection listener on the status view keeps the chosen Label in
 * mLabel. Each time the popup opens all four views are reset. Confirm gathers status, date, group
 * and category into FilterTabBean entries for the listener, and reset clears them and sends one
 * reset bean.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;
import com.evvodex.project.view.YearMonthSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资列表筛选弹出框
 */
public class WageListFilterWindow extends FilterPopWindow {

	private LinearLayout mGroupView;

	private YearMonthSelectView mDatePicker;//日期选择
	private LabelsView mClassLabelView, mTypeLabelView, mStatusLabelsView;//班组、类别、状态
	/**
	 * Only the status listener and reset change this field; confirm sends a type 8 filter with
	 * both id and name only while it is non-null.
	 */
	private Label mLabel;//选中的状态

	private int mPosition = -1;
	private int mTempPosition = -1;

	public WageListFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
		super(context, list, width, height, listener);
		// fixFilterTabList fills all three label views, so they must already be bound when
		// super(...) returns.
		fixFilterTabList(list);
	}

	@Override
	public void initView() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_wage_list, null);
		mDatePicker = (YearMonthSelectView) mRootView.findViewById(R.id.datepicker);
		mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
		mStatusLabelsView = (LabelsView) mRootView.findViewById(R.id.label_status);//状态
		mClassLabelView = (LabelsView) mRootView.findViewById(R.id.label_class);//班组
		mTypeLabelView = (LabelsView) mRootView.findViewById(R.id.label_work_type);//类别
		mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
		mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
		mRootView.setOnClickListener(this);
		setContentView(mRootView);

		mStatusLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, Label data, boolean isSelect, int position) {
				// The position is recorded on every change, selected or not; confirm copies it
				// into mPosition and reset sets both back to -1.
				mTempPosition = position;
				if (isSelect) {
					mLabel = data;
				} else {
					mLabel = null;
				}
			}
		});

		mDatePicker.setData(KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());
	}

	@Override
	public void initData() {
	}

	@Override
	public View getRealContentView() {
		return mGroupView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_reset:
				mPosition = -1;
				mTempPosition = -1;

				mDatePicker.resetViews();
				mStatusLabelsView.clearAllSelect();
				mClassLabelView.clearAllSelect();
				mTypeLabelView.clearAllSelect();
				// mLabel is nulled as well, so a later confirm without a new status choice sends
				// no status filter.
				mLabel = null;
				List<FilterTabBean> list = new ArrayList<>();
				FilterTabBean b = new FilterTabBean();
				b.setType(FilterConfig.RETURN_TYPE_RESET);
				list.add(b);
				mOnFilterSelectedListener.onFilterSelected(list);
				dissmissPopupWindow();

				break;
			case R.id.btn_confirm:
				mDatePicker.setOk();
				List<FilterTabBean> list2 = new ArrayList<>();

				// confirmLastDataIsChanged is called on each label view before that view's choice
				// is read.
				mStatusLabelsView.confirmLastDataIsChanged();
				if (mLabel != null) {
					FilterTabBean b3 = new FilterTabBean();
					b3.setType(8);
					b3.setTabId(mLabel.getId());
					b3.setTabName(mLabel.getName());
					list2.add(b3);
				}

				int selectStartYear = mDatePicker.getSelectStartYear();
				int selectStartMonth = mDatePicker.getSelectStartMonth();
				int selectEndYear = mDatePicker.getSelectEndYear();
				int selectEndMonth = mDatePicker.getSelectEndMonth();
				// A zero in any part drops the date filter; unlike the skill filter, tabId here is
				// text with 年 after each year, 月 after each month and a dash between start and
				// end, not a comma list.
				if (selectStartYear != 0 && selectStartMonth != 0 && selectEndYear != 0 && selectEndMonth != 0) {
					FilterTabBean b1 = new FilterTabBean();
					b1.setType(9);
					b1.setTabId(selectStartYear+"年"+selectStartMonth+"月-"+selectEndYear+"年"+selectEndMonth+"月");
					list2.add(b1);
				}

				//班组
				mClassLabelView.confirmLastDataIsChanged();
				// Group ids are comma-joined under type 4 and category ids under type 1, the types
				// fixFilterTabList sorts into these views.
				List<Label> group = mClassLabelView.getSelectedLabelList();
				if (group != null && !group.isEmpty()) {

					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < group.size(); i++) {
						if (i > 0) {
							builder.append(",");
						}
						builder.append(group.get(i).getId());
					}
					FilterTabBean id = new FilterTabBean();
					id.setType(4);
					id.setTabId(builder.toString());
					list2.add(id);
				}

				//工种
				mTypeLabelView.confirmLastDataIsChanged();
				List<Label> type = mTypeLabelView.getSelectedLabelList();
				if (type != null && !type.isEmpty()) {
					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < type.size(); i++) {
						if (i > 0) {
							builder.append(",");
						}
						builder.append(type.get(i).getId());
					}
					FilterTabBean id2 = new FilterTabBean();
					id2.setType(1);
					id2.setTabId(builder.toString());
					list2.add(id2);
				}

				// An empty result skips the listener, and the popup closes either way.
				if (!list2.isEmpty()) {
					mOnFilterSelectedListener.onFilterSelected(list2);
				}

				mPosition = mTempPosition;
				dissmissPopupWindow();
				break;
			default:
				dissmissPopupWindow();
				break;
		}
	}

	@Override
	public void showPopupWindow(View parent) {
		super.showPopupWindow(parent);

		// The base show runs first, then the three label views and the date picker are reset for
		// this opening.
		mStatusLabelsView.fixPositionWithLastList();
		mClassLabelView.fixPositionWithLastList();
		mTypeLabelView.fixPositionWithLastList();
		mDatePicker.resetValue();

	}

	private void fixFilterTabList(List<FilterTabBean> list) {
		ArrayList<Label> subList = new ArrayList<>();
		ArrayList<Label> subList1 = new ArrayList<>();
		ArrayList<Label> subList2 = new ArrayList<>();
		if (list != null && !list.isEmpty()) {
			for (FilterTabBean bean : list) {
				int type = bean.getType();
				Label label = new Label();
				// One Label is built per bean from its tabId and tabName; beans of any type other
				// than 8, 1 and 4 are dropped, and a null or empty list gives three empty label
				// views.
				label.setId(bean.getTabId());
				label.setName(bean.getTabName());
				if (type == 8) {//状态
					subList.add(label);
				} else if (type == 1) {//类别
					subList2.add(label);
				} else if (type == 4) {//班组
					subList1.add(label);
				}
			}
		}
		mStatusLabelsView.setLabels(subList);
		mClassLabelView.setLabels(subList1);
		mTypeLabelView.setLabels(subList2);
	}

}
