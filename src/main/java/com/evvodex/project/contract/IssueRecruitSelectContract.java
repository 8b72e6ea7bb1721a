/*
 * Extends the list contract with a work type callback on both sides. Its presenter does not extend
 * the list presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.RecruitScreenBean;

public interface IssueRecruitSelectContract extends ListRequestContract {
	interface View extends ListRequestContract.View {

		void requestWorkTypeCallback(RecruitScreenBean.Content result);
	}

	interface Presenter {
		void requestWorkTypeCallback(RecruitScreenBean.Content result);
	}
}
