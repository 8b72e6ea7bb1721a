/*
 * The view and the presenter mirror five callbacks for a posted recruitment: job detail content,
 * stop, delete, apply, and the issue record detail.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;

public interface IssueRecruitDetailContract {
	interface View extends BaseView {
		void callBackJobDetail(MyIssueRecruitDetailBean.Content content);

		void stopSuccess();

		void deleteSuccess();

		void applySuccess();

		void callBackDetail(JobIssueRecordBean jobIssueRecordBean);
	}

	interface Presenter {
		void callBackJobDetail(MyIssueRecruitDetailBean.Content content);

		void stopSuccess();

		void deleteSuccess();

		void applySuccess();

		/**
		 * The parameter is named content here, but it has the same JobIssueRecordBean type the
		 * view receives.
		 */
		void callBackDetail(JobIssueRecordBean content);
	}
}
