/*
 * The view and the presenter both declare only callbackSortlist, which receives a list of
 * WorkerCreditGradeBean.Credit entries.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.WorkerCreditGradeBean;

import java.util.List;

public interface MyGradeRecordContract {
	interface View extends BaseView {
		void callbackSortlist(List<WorkerCreditGradeBean.Credit> items);
	}

	interface Presenter {
		void callbackSortlist(List<WorkerCreditGradeBean.Credit> items);
	}
}
