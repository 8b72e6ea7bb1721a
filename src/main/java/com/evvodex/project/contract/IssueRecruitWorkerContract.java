/*
 * Covers issuing a recruit post. The view and the presenter share a work type callback taking an
 * untyped list and an issue success notice. Only the view also gets range filter tabs.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface IssueRecruitWorkerContract {
	interface View extends BaseView {
		void requestWorkTypeCallback(List<?> contents);

		void issueSuccess();

		void callbackRangeList(List<FilterTabBean> items);
	}

	interface Presenter {
		void requestWorkTypeCallback(List<?> contents);

		void issueSuccess();
	}

	/**
	 * A separate view for a find-job post form, with one method per picker result.
	 */
	interface IssueFindJobNewView extends BaseView {
		void selectActionSheet(String selectedTxt, int position);

		void selectWorkType(String firstSelected, String secondSelected);

		void selectProjectPeopleNum(int position);

		void selectExp(int pos);

		/**
		 * Ranges come as left and right int positions, not as values.
		 */
		void selectMonthMoneyRange(int leftPos, int rightPos);

		void selectDayMoneyRange(int leftPos, int rightPos);

		void selectAddress(String province, String city);

		void selectDate(String date);

		void issueSuccess();
	}
}
