/*
 * A list contract whose view also receives filter tabs, search results as users, and statistics
 * content. Its presenter extends the list presenter and adds only the content callback.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface ManagerListContract extends ListRequestContract {
	interface View extends ListRequestContract.View {
		void callbackFilterType(List<FilterTabBean> items);

		void callbackSearchList(List<User> items);

		void callBackContent(ProjectStatisticsBean.Content content);
	}

	interface Presenter extends ListRequestContract.Presenter {
		void callBackContent(ProjectStatisticsBean.Content content);
	}
}
