/*
 * Builds the work-record filter popup from three label views for department, team and type, which
 * fixFilterTabList fills from the constructor's tab list by types 1, 4 and 10. Confirm turns each
 * view's selected ids into one comma-joined FilterTabBean and always calls the listener. Reset
 * clears all three views and sends one reset bean. There is no date picker, and this class adds
 * nothing to showing the popup.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作记录筛选窗口
 *
 */
public class WorkRecordFilterWindow extends FilterPopWindow {

	private LinearLayout mGroupView;

	private LabelsView mDepartmentLabelView, mTeamLabelsView, mTypeLabelView;//部门、班组、类别

	public WorkRecordFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
		super(context, list, width, height, listener);
		// fixFilterTabList writes into the three label views, so they must already be bound when
		// super(...) returns.
		fixFilterTabList(list);
	}

	@Override
	public void initView() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_work_record, null);
		mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
		mTeamLabelsView = (LabelsView) mRootView.findViewById(R.id.label_team);//班组
		mDepartmentLabelView = (LabelsView) mRootView.findViewById(R.id.label_department);//部门
		mTypeLabelView = (LabelsView) mRootView.findViewById(R.id.label_type);//类别

		mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
		mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
		// Clicks on the root outside the two buttons fall to onClick's default branch and dismiss
		// the popup.
		mRootView.setOnClickListener(this);
		setContentView(mRootView);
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

				mTeamLabelsView.clearAllSelect();
				mTypeLabelView.clearAllSelect();
				mDepartmentLabelView.clearAllSelect();
				// The listener gets a list holding only a RETURN_TYPE_RESET bean instead of filter
				// entries.
				List<FilterTabBean> list = new ArrayList<>();
				FilterTabBean b = new FilterTabBean();
				b.setType(FilterConfig.RETURN_TYPE_RESET);
				list.add(b);
				mOnFilterSelectedListener.onFilterSelected(list);
				dissmissPopupWindow();

				break;
			case R.id.btn_confirm:
				List<FilterTabBean> list2 = new ArrayList<>();

				//班组
				mTeamLabelsView.confirmLastDataIsChanged();
				// confirmLastDataIsChanged is called before the selection is read; ids are
				// comma-joined, so ids 2 and 5 give "2,5".
				List<Label> group = mTeamLabelsView.getSelectedLabelList();
				if (group != null && !group.isEmpty()) {

					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < group.size(); i++) {
						if (i > 0) {
							builder.append(",");
						}
						builder.append(group.get(i).getId());
					}
					FilterTabBean id1 = new FilterTabBean();
					id1.setType(4);
					id1.setTabId(builder.toString());
					list2.add(id1);
				}

				//部门
				mDepartmentLabelView.confirmLastDataIsChanged();
				List<Label> type = mDepartmentLabelView.getSelectedLabelList();
				if (type != null && !type.isEmpty()) {
					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < type.size(); i++) {
						if (i > 0) {
							builder.append(",");
						}
						builder.append(type.get(i).getId());
					}
					FilterTabBean id2 = new FilterTabBean();
					// Department ids go out under type 1 and type ids under type 10, the tags
					// fixFilterTabList uses when filling those views.
					id2.setType(1);
					id2.setTabId(builder.toString());
					list2.add(id2);
				}

				//类别
				mTypeLabelView.confirmLastDataIsChanged();
				List<Label> labels = mTypeLabelView.getSelectedLabelList();
				if (labels != null && !labels.isEmpty()) {
					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < labels.size(); i++) {
						if (i > 0) {
							builder.append(",");
						}
						builder.append(labels.get(i).getId());
					}
					FilterTabBean id2 = new FilterTabBean();
					id2.setType(10);
					id2.setTabId(builder.toString());
					list2.add(id2);
				}
				// Unlike the other two filters, the listener is called even when nothing is
				// selected, and then it receives an empty list rather than the reset bean.
				mOnFilterSelectedListener.onFilterSelected(list2);

				dissmissPopupWindow();
				break;
			default:
				dissmissPopupWindow();
				break;
		}
	}

	private void fixFilterTabList(List<FilterTabBean> list) {
		ArrayList<Label> teamList = new ArrayList<>();
		ArrayList<Label> departmentSubList = new ArrayList<>();
		ArrayList<Label> typeSubList = new ArrayList<>();
		// Beans of types other than 4, 1 and 10 are dropped, and a null or empty list leaves all
		// three views with empty label lists.
		if (list != null && !list.isEmpty()) {
			for (FilterTabBean bean : list) {
				int type = bean.getType();
				Label label = new Label();
				label.setId(bean.getTabId());
				label.setName(bean.getTabName());
				if (type == 4) {//班组
					teamList.add(label);
				} else if (type == 1) {//部门
					departmentSubList.add(label);
				} else if (type == 10) {//类型
					typeSubList.add(label);
				}
			}
		}
		mTeamLabelsView.setLabels(teamList);
		mDepartmentLabelView.setLabels(departmentSubList);
		mTypeLabelView.setLabels(typeSubList);
	}

}
