/*
 * Builds the skill-list filter popup from a year-month range picker, a multi-select class-group
 * label view and a score slider limited to 1 to 100. The constructor's tab list feeds the group
 * view through fixFilterTabList. Confirm turns the current choices into FilterTabBean entries of
 * type 9 (dates), 4 (groups) and 11 (scores) for the listener, while reset clears every view and
 * sends one reset bean.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;
import com.evvodex.project.view.RangeSelectView;
import com.evvodex.project.view.YearMonthSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能列表筛选弹出框
 */
public class SkillListFilterWindow extends FilterPopWindow {

	private LinearLayout mGroupView;

	private YearMonthSelectView mDatePicker;//日期选择
	private LabelsView mClassLabelView;//班组
	private RangeSelectView mRangeSelectView;//积分或分数


	private int mPosition = -1;
	private int mTempPosition = -1;

	/**
	 * -1 means the range listener has not reported a value since construction or the last reset;
	 * confirm adds a score filter only when neither bound is -1.
	 */
	private int mScoreLower=-1;
	private int mScoreUpper=-1;

	public SkillListFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
		super(context, list, width, height, listener);
		// This runs after super(...) and writes into mClassLabelView, so the label view must
		// already be bound by then.
		fixFilterTabList(list);
	}

	@Override
	public void initView() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_skill_list, null);
		mDatePicker = (YearMonthSelectView) mRootView.findViewById(R.id.datepicker);

		mRangeSelectView = (RangeSelectView) mRootView.findViewById(R.id.rs_view);
		mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
		mClassLabelView = (LabelsView) mRootView.findViewById(R.id.label_class);

		mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
		mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
		mRootView.setOnClickListener(this);
		setContentView(mRootView);
		mDatePicker.setData(KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());

		mRangeSelectView.setRange(1,100);
		mRangeSelectView.setOnRangeChangedListener(new RangeSelectView.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(float lower, float upper) {
				Log.i("onRangeChanged","low:"+lower+" up:"+upper);
				// The float bounds are truncated, so 20.7 and 80.2 become 20 and 80 and are later
				// sent as "20,80".
				mScoreLower=(int) lower;
				mScoreUpper=(int) upper;
			}
		});

	}

	@Override
	public void initData() {

	}

	@Override
	public View getRealContentView() {
		return mGroupView;
	}

	@Override
	public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
		// These calls come after the base show, so the group view, date picker and slider are
		// reset each time the popup opens, while the score fields keep their values.
		mClassLabelView.fixPositionWithLastList();
		mDatePicker.resetValue();
		mRangeSelectView.resetValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_reset:
				mPosition = -1;
				mTempPosition = -1;
				// The slider goes back to its full 1 to 100 range and the bounds go back to -1, so
				// a later confirm sends no score filter unless the slider moves again.
				mRangeSelectView.setRange(1,100);
				mScoreLower=-1;
				mScoreUpper=-1;


				mDatePicker.resetViews();

				mClassLabelView.clearAllSelect();
				// The listener gets a list holding only a RETURN_TYPE_RESET bean, which keeps
				// reset apart from confirm, because confirm never sends an empty list.
				List<FilterTabBean> list = new ArrayList<>();
                FilterTabBean b = new FilterTabBean();
				b.setType(FilterConfig.RETURN_TYPE_RESET);
				list.add(b);
				mOnFilterSelectedListener.onFilterSelected(list);
				dissmissPopupWindow();

				break;
			case R.id.btn_confirm:
				mDatePicker.setOk();
				mRangeSelectView.setOk();

				List<FilterTabBean> list2=new ArrayList<>();
				//得到日期数据
				int startYear=mDatePicker.getSelectStartYear();
				int startMonth=mDatePicker.getSelectStartMonth();
				int endYear=mDatePicker.getSelectEndYear();
				int endMonth=mDatePicker.getSelectEndMonth();

				// A zero in any of the four parts drops the date filter; otherwise tabId reads
				// "startYear,startMonth,endYear,endMonth".
				if((startYear!=0)&&(startMonth!=0)&&(endYear!=0)&&(endMonth!=0)){
					FilterTabBean dateTabBean=new FilterTabBean();
					dateTabBean.setType(9);
					dateTabBean.setTabId(startYear+","+startMonth+","+endYear+","+endMonth);
					list2.add(dateTabBean);
				}


				// Selected ids are joined with commas, so ids 3 and 7 give "3,7", and type 4 is
				// the same tag fixFilterTabList reads to fill this view.
				mClassLabelView.confirmLastDataIsChanged();
				List<Label> group = mClassLabelView.getSelectedLabelList();
				if (group != null && !group.isEmpty()) {
					StringBuilder builder=new StringBuilder();
					for (int i = 0; i < group.size(); i++) {
						if ( i >0) {
							builder.append(",");
						}
						builder.append(group.get(i).getId());

					}

					FilterTabBean tabBean=new FilterTabBean();
					tabBean.setType(4);
					tabBean.setTabId(builder.toString());
					list2.add(tabBean);
				}
				//积分或者分数

				if(mScoreLower!=-1&&mScoreUpper!=-1){
					FilterTabBean tabBean=new FilterTabBean();
					tabBean.setType(11);
					tabBean.setTabId(mScoreLower+","+mScoreUpper);
					list2.add(tabBean);
				}

				// When nothing was chosen the listener is not called, but the popup still closes.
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

	private void fixFilterTabList(List<FilterTabBean> list) {//筛选回传数据处理
		ArrayList<Label> subList = new ArrayList<Label>();

		// A label is built for every bean but only type 4 beans are kept, and a null or empty list
		// leaves the group view empty.
		if (list != null && !list.isEmpty()) {
			for (FilterTabBean bean : list) {
				int type = bean.getType();
				Label label = new Label();
				label.setId(bean.getTabId());
				label.setName(bean.getTabName());
				if (type == 4) {
					subList.add(label);
				}
			}
		}
		mClassLabelView.setLabels(subList);
	}
}
